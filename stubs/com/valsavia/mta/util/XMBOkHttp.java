// Stand-in for the app maker's SDK (not served by any registry): HTTP requests over OkHttp 3.
package com.valsavia.mta.util;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class XMBOkHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * The callback runs on an OkHttp thread.
     */
    public static void doGet(String url, Callback callback) {
        CLIENT.newCall(new Request.Builder().url(url).get().build()).enqueue(callback);
    }
}
