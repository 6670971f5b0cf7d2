package com.ixlevel.doupai;

import java.util.Objects;

/**
 * 多个 Class 一起做索引
 */
public class MultiClassKey {
    /**
     * first and second must be non-null before equals or hashCode is called; only third may be
     * null.
     */
    private Class<?> first;
    private Class<?> second;
    private Class<?> third;

    /**
     * Create a MultiClassKey with no classes specified.
     * Should be followed up with an invocation of {@link #set(Class, Class, Class)}.
     */
    public MultiClassKey() {
    }

    /**
     * Create a MultiClassKey with the three specified classes.
     */
    public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
        set(first, second, third);
    }

    /**
     * Create a MultiClassKey with the two specified classes.
     */
    public MultiClassKey(Class<?> first, Class<?> second) {
        set(first, second);
    }

    /**
     * Set a MultiClassKey with the two specified classes.
     */
    public void set(Class<?> first, Class<?> second) {
        set(first, second, null);
    }

    /**
     * Set a MultiClassKey with the three specified classes.
     */
    public void set(Class<?> first, Class<?> second, Class<?> third) {
        // set mutates the key, so a key must not be changed while it is stored in a hash-based
        // map.
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public String toString() {
        return "MultiClassKey{" +
                "first=" + first +
                ", second=" + second +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MultiClassKey that = (MultiClassKey) o;

        if (!first.equals(that.first)) return false;
        if (!second.equals(that.second)) return false;
        // third is compared null-safely, because two-class keys store null there.
        return Objects.equals(third, that.third);
    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        // With first hashing to 1, second to 2 and no third, the result is 31 * (31 * 1 + 2) + 0 =
        // 1023.
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

}
