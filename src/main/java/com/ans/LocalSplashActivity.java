package com.ans;

import android.app.Activity;
import android.os.Bundle;

import com.oz.adwrapper.AdCallback;
import com.oz.adwrapper.AdConfig;
import com.oz.adwrapper.AdLoader;

/**
 * Splash-ad screen: shows the ad of the placement named by the {@link #KEY_AD_PLACEMENT} extra
 * and closes once the ad is done or failed to load.
 */
public class LocalSplashActivity extends Activity {
    public static final String KEY_AD_PLACEMENT = "key_ad_placement";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdConfig config = new AdConfig();
        config.setPlacement(getIntent().getStringExtra(KEY_AD_PLACEMENT));
        new AdLoader(this, config, new AdCallback() {
            @Override
            public void success(String adPlatform, String slotId, String providerSlotId) {
                finish();
            }

            @Override
            public void failed(String code, String msg) {
                finish();
            }
        }).load();
    }
}
