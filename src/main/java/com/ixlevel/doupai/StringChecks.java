/*
 * True when the text is neither null nor zero length.
 */
package com.ixlevel.doupai;

import android.text.TextUtils;

public class StringChecks {
    public static boolean isNotEmpty(CharSequence s) {
        return !TextUtils.isEmpty(s);
    }
}
