// Stand-in for the ad wrapper SDK's loader (com.oz.adwrapper.AdLoader), which no registry serves.
package com.oz.adwrapper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads no ad. On the main thread it reports success("stub", placement, placement), or
 * failed("-1", "no ad") when the system property "adlib.result" is "fail".
 */
public class AdLoader {
    private final AdConfig config;
    private final AdCallback callback;

    public AdLoader(Activity activity, AdConfig config, AdCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if ("fail".equals(System.getProperty("adlib.result", "reward"))) {
                    callback.failed("-1", "no ad");
                } else {
                    callback.success("stub", config.getPlacement(), config.getPlacement());
                }
            }
        });
    }
}
