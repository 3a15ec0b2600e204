package com.oz.token;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.oz.sdk.AppContext;
import com.oz.sdk.SdkUtils;

/**
 * Keeps the user's API token (SharedPreferences "token_manager"). Until the server hands out a token
 * (ApiProvider.wxLogin saves it), activate() puts the device token in its place.
 */
public class TokenManager {
    private static final String TAG = "TokenManager";
    private static final String PREFS_NAME = "token_manager";

    private static final TokenManager instance = new TokenManager();

    private TokenManager() {
    }

    public static TokenManager getInstance() {
        return instance;
    }

    public interface SecureListener {
        void onSecure(boolean secure);
    }

    /**
     * A class with an empty default, so callers override only when they use the level.
     */
    public static class LevelListener {
        public void onLevel(int level) {
        }
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The saved token, "" before any.
     */
    public String getToken() {
        return prefs().getString("token", "");
    }

    public void saveToken(String token) {
        prefs().edit().putString("token", token).commit();
    }

    /**
     * Saves deviceToken as the token when none is saved yet, then tells the listener (at once, on the
     * calling thread) whether a token is now in place.
     */
    public void activate(String deviceToken, SecureListener listener) {
        if (TextUtils.isEmpty(getToken())) {
            saveToken(deviceToken);
        }
        listener.onSecure(!TextUtils.isEmpty(getToken()));
    }

    /**
     * Reports the user's level, logged and passed to the listener at once: 1 once the user has
     * agreed to the terms (SdkUtils.setAgreed), 0 before.
     */
    public void reportLevel(LevelListener listener) {
        int level = SdkUtils.isAgreed(AppContext.getContext()) ? 1 : 0;
        Log.d(TAG, "level " + level);
        listener.onLevel(level);
    }
}
