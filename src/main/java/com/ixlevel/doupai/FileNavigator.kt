/*
 * Declares a navigator whose reset yields a navigator and whose selection may be null.
 */
package com.ixlevel.doupai

interface FileNavigator {

    fun reset(): FileNavigator

    fun getSelection(): FileSelection?

}
