// Stand-in for the ad wrapper SDK's initializer (com.oz.adwrapper.core.AdWrapperInit), which no registry serves.
package com.oz.adwrapper.core;

import android.content.Context;

/**
 * Initializes nothing: the stand-in ad wrapper needs no set-up.
 */
public class AdWrapperInit {
    private static AdWrapperInit instance;

    private AdWrapperInit() {
    }

    public static synchronized AdWrapperInit getInstance(Context context) {
        if (instance == null) {
            instance = new AdWrapperInit();
        }
        return instance;
    }

    public void init() {
    }
}
