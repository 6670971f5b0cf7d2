/*
 * Declares an internal class with no members, visible only inside this module.
 */
package com.ixlevel.doupai

internal class EmptyHolder
