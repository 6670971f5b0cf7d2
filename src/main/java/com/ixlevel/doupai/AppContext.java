/*
 * Returns the application Context stored in MyApp.appContext.
 */
package com.ixlevel.doupai;

import android.content.Context;

public class AppContext {
    public static Context get() {
        return MyApp.appContext;
    }
}
