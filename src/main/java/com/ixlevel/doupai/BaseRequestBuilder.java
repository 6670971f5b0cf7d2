/*
 * Gives a self-typed builder base that copies itself with a shallow Object.clone and holds a
 * transition factory that defaults to Glide's no-op transition.
 */
package com.ixlevel.doupai;

import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.TransitionFactory;

public abstract class BaseRequestBuilder<CHILD extends BaseRequestBuilder<CHILD, TranscodeType>,TranscodeType> implements Cloneable{



    @Override
    protected Object clone() throws CloneNotSupportedException {
        return cloneInstance();
    }

    /**
     * Casts the field-for-field copy to the concrete CHILD type; a CloneNotSupportedException is
     * rethrown as an unchecked RuntimeException.
     */
    protected final CHILD cloneInstance() {
        try {
            return (CHILD) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    private TransitionFactory<? super TranscodeType> transitionFactory = NoTransition.getFactory();



    final TransitionFactory<? super TranscodeType> getTransitionFactory() {
        return transitionFactory;
    }
}
