// Stand-in for the app maker's SDK (not served by any registry): the request/answer encoding of the
// order server. Both directions are URL-safe Base64 (no padding, no line breaks) of UTF-8 JSON: a
// request's data parameter encodes the map as a JSON object, an answer body encodes
// {"result_code": int, "result_data": string}.
package com.valsavia.mta.util;

import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.Response;

public class XMBSign {
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String buildUrlData(Map<String, String> map) {
        return Base64.encodeToString(new Gson().toJson(map).getBytes(UTF_8), FLAGS);
    }

    /**
     * Null when the body is missing or does not decode.
     */
    public static ResultBean deSignByResult4Obj(Response response) {
        try {
            String body = response.body().string().trim();
            String json = new String(Base64.decode(body, FLAGS), UTF_8);
            return new Gson().fromJson(json, ResultBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
