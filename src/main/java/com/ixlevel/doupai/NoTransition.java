package com.ixlevel.doupai;

/**
 * The transition that does nothing; one shared instance serves every type.
 */
public class NoTransition<R> implements Transition<R> {
    private static final NoTransition<?> INSTANCE = new NoTransition<>();

    @SuppressWarnings("unchecked")
    public static <R> Transition<R> getInstance() {
        return (Transition<R>) INSTANCE;
    }
}
