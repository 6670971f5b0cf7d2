/*
 * Wraps one possibly null element in an immutable single-element set that Java callers can reach
 * statically.
 */
package com.ixlevel.doupai

import java.util.Collections

object CollectionUtils {
    @JvmStatic
    fun <T> singletonSet(element: T?): Set<T> {
        return Collections.singleton<T>(element)
    }
}
