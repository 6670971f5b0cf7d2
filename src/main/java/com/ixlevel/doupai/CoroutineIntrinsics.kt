/*
 * Exposes Kotlin's coroutine suspension marker through a static getter so Java code can compare
 * results against it.
 */
package com.ixlevel.doupai

/**
 * bridge to kotlin package
 */

open class CoroutineIntrinsics : IntrinsicsBase() {

    companion object {
        val COROUTINE_SUSPENDED: Any
            @JvmStatic
            get() = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

    }

}
