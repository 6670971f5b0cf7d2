// Stand-in for the app maker's payment SDK (not served by any registry): payment event bus. Events
// reach registered listeners on the main thread.
package com.xvx.sdk.payment.utils;

import com.nil.crash.utils.CrashApp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayBusUtils {
    public interface OnPayEventListener {
        void onPayEvent(int code, Object data);
    }

    private static final List<OnPayEventListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void register(OnPayEventListener listener) {
        LISTENERS.add(listener);
    }

    public static void unregister(OnPayEventListener listener) {
        LISTENERS.remove(listener);
    }

    public static void post(final int code, final Object data) {
        CrashApp.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (OnPayEventListener listener : LISTENERS) {
                    listener.onPayEvent(code, data);
                }
            }
        });
    }
}
