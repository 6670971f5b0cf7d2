// Stand-in for the app maker's ad SDK (not served by any registry): ads off.
package com.android.vy;

import java.util.Map;

public abstract class AbstractRewardVideo {
    public interface XmbRewardVideoADListener {
        void onADClose();

        void onNotReady();

        void onReward(Map<String, Object> map);

        void onPoppingError();
    }

    public abstract void showAd();
}
