// Stand-in for the Alipay payment SDK (not served by any registry): every payment answers cancelled
// (resultStatus 6001) unless a test set another answer with setAnswerForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String answerStatus = "6001";
    private static String answerResult = "";

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the resultStatus and result of later payments.
     */
    public static void setAnswerForTest(String resultStatus, String result) {
        answerStatus = resultStatus;
        answerResult = result;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", answerStatus);
        map.put("result", answerResult);
        map.put("memo", "6001".equals(answerStatus) ? "用户取消" : "");
        return map;
    }
}
