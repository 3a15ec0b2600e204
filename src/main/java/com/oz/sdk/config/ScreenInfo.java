package com.oz.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.oz.sdk.AppContext;

/**
 * The SDK's persisted key-value store (SharedPreferences "screen_info" of the application), plus
 * the screen width.
 */
public class ScreenInfo {
    private static final String PREFS_NAME = "screen_info";

    private static final ScreenInfo instance = new ScreenInfo();

    private ScreenInfo() {
    }

    public static ScreenInfo getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 0 when the key was never stored.
     */
    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * "" when the key was never stored.
     */
    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Stores the SDK's timeout in milliseconds.
     */
    public void setTimeout(long timeout) {
        prefs().edit().putLong("timeout", timeout).apply();
    }

    /**
     * Adds the given bits to the stored flags.
     */
    public void setFlag(int flag) {
        prefs().edit().putInt("flags", prefs().getInt("flags", 0) | flag).apply();
    }

    /**
     * The width of the screen in pixels.
     */
    public int getScreenWidth() {
        return AppContext.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
