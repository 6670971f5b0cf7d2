/*
 * Runs an Alipay payment in three stages. First it builds a signed request from the order fields
 * and fetches an order string from the server. It then passes that string to the Alipay PayTask
 * inside a CrashApp task. On result status "9000" it sends the raw Alipay result to a second
 * server URL for signature verification. Progress and every outcome are posted as numeric codes
 * through PayBusUtils, and the constructor fixes the activity, app ID and pay-for tag that each
 * call reuses.
 */
package com.alipay.sdk.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.ixlevel.doupai.AppLog;
import com.ixlevel.doupai.LoadingDialog;
import com.alipay.sdk.app.PayTask;
import com.nil.crash.utils.CrashApp;
import com.nil.sdk.ui.BaseUtils;
import com.nil.sdk.utils.Spu;
import com.valsavia.mta.util.ResultBean;
import com.valsavia.mta.util.XMBOkHttp;
import com.valsavia.mta.util.XMBSign;
import com.xvx.sdk.payment.utils.PayBusUtils;
import com.xvx.sdk.payment.utils.Urls;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ZhifubaoMainPay {
    public interface PayListener {
        /**
         * 支付宝支付回调
         *
         * @param code   状态码
         * @param result 支付宝调用后的结果
         */
        void onPayResult(int code, PayResult result);
    }

    public static final String TAG = "ZhifubaoMainPay";
    /**
     * Activity handed to PayTask when the Alipay payment sheet is launched.
     */
    private Activity act;
    /**
     * Sent as the "id" field of every order request.
     */
    private String alipayAppID;
    /**
     * Sent as the "pay_for_what" field of every order request.
     */
    private String pay4whatTag;
    private PayListener lsn;
    private LoadingDialog mProgressDialog;

    public ZhifubaoMainPay(String payFor, String alipayAppID,
                           Activity act, PayListener lsn) {
        this.act = act;
        this.lsn = lsn;
        this.pay4whatTag = payFor;
        this.alipayAppID = alipayAppID;
    }

    /**
     * 支付宝支付
     *
     * @param title      标题
     * @param des        订单说明
     * @param money      价格
     * @param deadTime   到期时间
     * @param combinedId 合并ID
     */
    public void newPay(String combinedId, String title, String des,
                       String money, String deadTime) {
        // Passes diy1 as null, and the next overload then passes user_id as null; HashMap accepts
        // both as null values in the request map.
        newPay(combinedId, title, des, money, deadTime, null);
    }

    /**
     * 支付宝支付
     *
     * @param title      标题
     * @param des        订单说明
     * @param money      价格
     * @param deadTime   到期时间
     * @param combinedId 合并ID
     * @param diy1       自定义参数内容
     */
    public void newPay(String combinedId, String title, String des,
                       String money, String deadTime,
                       String diy1) {
        newPay(combinedId, title, des,
                money, deadTime, diy1, null);
    }

    /**
     * @param combinedId 合并ID
     * @param title      标题
     * @param des        订单说明
     * @param money      价格
     * @param deadTime   到期时间
     * @param diy1       自定义参数内容
     * @param user_id    用户ID
     */
    public void newPay(String combinedId, String title, String des,
                       String money, String deadTime,
                       String diy1, String user_id) {
        // All fields travel in the single "data" query parameter, whose value is the map encoded
        // by XMBSign.buildUrlData.
        String baseURL = Urls.URL_BUILD_ALIAY_ORDER + "?data=";
        HashMap<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("pay_for_what", pay4whatTag);
        map.put("pay_for_what_des", des);
        map.put("money", money);
        // Appending "" turns a null app ID into the string "null" rather than a null map value.
        map.put("id", alipayAppID + "");
        map.put("pay_count", "1");
        map.put("dead_time", deadTime);
        map.put("combined_id", combinedId);
        map.put("diy1", diy1);
        map.put("user_id", user_id);
        // Code 2001 carries a progress message; it is posted again before Alipay is launched and
        // before verification starts.
        PayBusUtils.post(2001, "开始生成支付订单...");

        if (Spu.isLogEnabled(TAG))
            AppLog.logDebug(TAG, "0.开始生成支付订单-->" + map);
        baseURL += XMBSign.buildUrlData(map);

        if (Spu.isLogEnabled(TAG))
            AppLog.logDebug(TAG, "1.服务器生成订单:开始请求链接-->" + baseURL);
        XMBOkHttp.doGet(baseURL, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // If order creation fails at the network level, code 2044 is posted with the
                // exception text and no payment is attempted.
                PayBusUtils.post(2044, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResultBean bean = XMBSign.deSignByResult4Obj(response);
                // A bean that could not be decoded and a bean with null result_data both leave
                // orderInfo null, which is reported below as 1102.
                final String orderInfo = bean == null ? null : bean.getResult_data();
                // payV2 blocks until the payment sheet returns, and the whole launch-and-verify
                // sequence runs inside CrashApp.runTask.
                CrashApp.runTask(new Runnable() {
                    @Override
                    public void run() {
                        if (orderInfo == null) {
                            PayBusUtils.post(1102, null);
                            return;
                        }
                        PayBusUtils.post(2001, "开始启动支付宝支付...");
                        PayTask alipay = new PayTask(act);
                        // 调用支付接口，获取支付结果
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        if (Spu.isLogEnabled(TAG))
                            AppLog.logDebug(TAG, "2.手机支付返回信息-->" + result);
                        // Code 2002 is posted as soon as payV2 returns, before the status is
                        // checked, so it marks the end of the Alipay sheet whatever the outcome.
                        PayBusUtils.post(2002, null);
                        PayResult payResult = new PayResult(result);
                        // The return value of getResult is discarded; the outcome is decided only
                        // by getResultStatus.
                        payResult.getResult();
                        final String resultStatus = payResult.getResultStatus();
                        // resultStatus 为"9000"表示支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            PayBusUtils.post(2001, "开始同步验签...");
                            String baseURL = Urls.URL_QUERY_ALIPAY_ORDER + "?data=";
                            Map<String, String> map = new HashMap<>();
                            // Forwards the raw "result" entry of the Alipay response so the server
                            // can verify its signature.
                            map.put("alipay_response", result.get("result").toString());
                            baseURL += XMBSign.buildUrlData(map);
                            if (Spu.isLogEnabled(TAG))
                                AppLog.logDebug(TAG, "3.0.同步验签:开始请求链接-->" + baseURL);
                            XMBOkHttp.doGet(baseURL, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    if (Spu.isLogEnabled(TAG))
                                        AppLog.logInfo(TAG,
                                                "3.1.同步验签:手机支付成功-网页请求失败-->" + e.toString());
                                    // The payment succeeded on the phone but the verification
                                    // request failed, so code 1402 is posted with the raw Alipay
                                    // result map.
                                    PayBusUtils.post(1402, result);
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    ResultBean bean = XMBSign.deSignByResult4Obj(response);
                                    if (Spu.isLogEnabled(TAG))
                                        AppLog.logInfo(TAG,
                                                "3.1.同步验签:手机支付成功-网页请求成功-->" + bean);
                                    // Success needs both a decoded bean and result_code 200. The
                                    // returned data is stored through OrderBeanV2.addOrderBeans
                                    // before 1401 is posted, so receivers of 1401 find the order
                                    // already saved.
                                    if (bean != null && bean.getResult_code() == 200) {
                                        OrderBeanV2.addOrderBeans(bean.getResult_data());
                                        BaseUtils.showMessage("支付宝同步验签成功");
                                        PayBusUtils.post(1401, bean.getResult_data());
                                    } else {
                                        BaseUtils.showMessage("支付宝同步验签失败");
                                        // In this path code 1402 carries the server's data or
                                        // null, whereas a network failure posts 1402 with the
                                        // Alipay map.
                                        PayBusUtils.post(1402, bean == null ? null : bean.getResult_data());
                                    }
                                }
                            });

                        } else {
                            if (Spu.isLogEnabled(TAG))
                                AppLog.logWarn(TAG, "3.1.支付取消-->" + result);
                            // Any status other than "9000", null included, ends here with code
                            // 1403 and the raw result map, and no verification request is made.
                            PayBusUtils.post(1403, result);
                        }
                    }
                });
            }
        });
    }
}
