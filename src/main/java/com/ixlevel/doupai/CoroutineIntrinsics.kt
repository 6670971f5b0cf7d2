package com.ixlevel.doupai

import kotlin.coroutines.intrinsics.CoroutineSingletons

/**
 * bridge to kotlin package
 */

open class CoroutineIntrinsics : IntrinsicsBase() {

    companion object {
        val COROUTINE_SUSPENDED: Any
            @JvmStatic
            get() = CoroutineSingletons.COROUTINE_SUSPENDED

    }

}
