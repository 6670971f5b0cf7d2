package com.ixlevel.doupai;

public abstract class BaseRequestBuilder<CHILD extends BaseRequestBuilder<CHILD, TranscodeType>,TranscodeType> implements Cloneable{



    @Override
    protected Object clone() throws CloneNotSupportedException {
        return cloneInstance();
    }

    /**
     * Shallow copy: the clone shares field values, including transitionFactory, with the original.
     */
    protected final CHILD cloneInstance() {
        try {
            return (CHILD) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable, so it is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    private Transition<? super TranscodeType> transitionFactory = NoTransition.getInstance();



    final Transition<? super TranscodeType> getTransitionFactory() {
        return transitionFactory;
    }
}
