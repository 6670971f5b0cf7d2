/*
 * Declares an empty class with no fields or methods.
 */
package com.ixlevel.doupai;

public class IntrinsicsBase {
}
