// Stand-in for the ad SDK's reward-video entry point (com.ad.lib.AdManager), which no registry serves.
package com.ad.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Plays no ad. The outcome is picked by the system property "adlib.result": "reward" (default)
 * reports a reward and then a close watched to the end, "close" a close without reward, "skip" a
 * full view closed before its reward, "fail" a failed load. Delivered on the main thread; each
 * shown ad gets a fresh order id.
 */
public class AdManager {

    public static void showAd(Activity activity, final AdRewardListener listener, String position) {
        final String result = System.getProperty("adlib.result", "reward");
        final String orderId = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if ("fail".equals(result)) {
                    listener.onLoadFailed();
                } else if ("close".equals(result)) {
                    listener.onAdClosed(orderId, false);
                } else if ("skip".equals(result)) {
                    listener.onAdClosed(orderId, true);
                } else {
                    listener.onReward();
                    listener.onAdClosed(orderId, true);
                }
            }
        });
    }
}
