// Stand-in for the app maker's ad SDK (not served by any registry): ads off, so no ad is ever ready.
package com.android.vy;

import android.app.Activity;

public class RewardVideo extends AbstractRewardVideo {
    private final XmbRewardVideoADListener listener;

    public RewardVideo(Activity activity, boolean preload, XmbRewardVideoADListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd() {
        listener.onNotReady();
    }
}
