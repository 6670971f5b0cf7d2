package com.ixlevel.doupai;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type: create an anonymous subclass, e.g.
 * {@code new TypeHolder<ArrayList<String>>() {}.getType()}.
 */
public abstract class TypeHolder<T> {
    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
