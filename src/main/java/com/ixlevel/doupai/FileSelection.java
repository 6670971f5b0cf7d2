/*
 * Declares an empty marker interface; implementing it adds no methods.
 */
package com.ixlevel.doupai;

public interface FileSelection {
}
