// Stand-in for the app maker's payment SDK (not served by any registry): the user's paid orders, kept
// in the "xvx_orders" SharedPreferences as the JSON array the order server verified. Every order
// here buys VIP. Unpaid unless a verified order was added or a test called setPaidForTest.
package com.xvx.sdk.payment.vo;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nil.crash.utils.CrashApp;

import java.util.ArrayList;
import java.util.List;

public class OrderBeanV2 {
    private String title;
    private String pay_for_what;
    private String money;
    private String dead_time;
    private String combined_id;

    private static SharedPreferences prefs() {
        return CrashApp.getApp().getSharedPreferences("xvx_orders", Context.MODE_PRIVATE);
    }

    private static List<OrderBeanV2> getOrderBeans() {
        List<OrderBeanV2> list = new Gson().fromJson(prefs().getString("orders", "[]"),
                new TypeToken<List<OrderBeanV2>>() {
                }.getType());
        return list == null ? new ArrayList<OrderBeanV2>() : list;
    }

    /**
     * ordersJson is a JSON array of orders, as the order server answers a verified payment.
     */
    public static void addOrderBeans(String ordersJson) {
        List<OrderBeanV2> list = getOrderBeans();
        List<OrderBeanV2> added = new Gson().fromJson(ordersJson, new TypeToken<List<OrderBeanV2>>() {
        }.getType());
        if (added != null) list.addAll(added);
        prefs().edit().putString("orders", new Gson().toJson(list)).apply();
    }

    public static void clearOrderBeans() {
        prefs().edit().remove("orders").apply();
    }

    public static boolean hasPay() {
        return !getOrderBeans().isEmpty();
    }

    public static boolean hasViP() {
        return hasPay();
    }

    /**
     * Payment is offered and the user is not VIP yet.
     */
    public static boolean hasPayNoViP() {
        return !hasViP();
    }

    /**
     * For tests only: stores one order (paid, VIP) or removes all orders.
     */
    public static void setPaidForTest(boolean paid) {
        if (paid) {
            addOrderBeans("[{\"title\":\"VIP\",\"pay_for_what\":\"test\"}]");
        } else {
            clearOrderBeans();
        }
    }
}
