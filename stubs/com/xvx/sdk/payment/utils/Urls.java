// Stand-in for the app maker's payment SDK (not served by any registry): order server endpoints,
// served by the content-server stand-in on this machine. Its port comes from the system property
// "content.server.port" (default 18080).
package com.xvx.sdk.payment.utils;

public class Urls {
    public static final String BASE = "http://127.0.0.1:" + System.getProperty("content.server.port", "18080");
    public static final String URL_BUILD_ALIAY_ORDER = BASE + "/pay/alipay/build_order";
    public static final String URL_QUERY_ALIPAY_ORDER = BASE + "/pay/alipay/query_order";
}
