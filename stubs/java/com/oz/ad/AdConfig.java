// Stand-in for the ad platform's remote config (com.oz.ad.AdConfig), which no registry serves.
package com.oz.ad;

/**
 * Remote config values come from system properties: getString(key) is the property
 * "adconfig." + key, or "" when unset. "-Dadconfig.ad_p_news=1" selects the app's money mode.
 */
public class AdConfig {
    private static final AdConfig instance = new AdConfig();

    private AdConfig() {
    }

    public static AdConfig getInstance() {
        return instance;
    }

    public String getString(String key) {
        return System.getProperty("adconfig." + key, "");
    }
}
