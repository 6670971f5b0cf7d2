// Stand-in for the app maker's payment SDK (not served by any registry): no purchase is possible
// here, and the user is unpaid unless a test set otherwise (OrderBeanV2.setPaidForTest).
package com.xvx.sdk.payment.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.xvx.sdk.payment.vo.OrderBeanV2;

public class PayUtils {

    public static boolean isVip(Context context) {
        return OrderBeanV2.hasViP();
    }

    public static void gotoBuyViPUI(Activity activity) {
        Toast.makeText(activity, "当前版本暂不支持开通VIP", Toast.LENGTH_SHORT).show();
    }

    public static void gotoPersonalDataUI(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.ixlevel.doupai.activity.VIPZiLiaoActivity");
        activity.startActivity(intent);
    }

    public static void onResume(Activity activity) {
    }
}
