package com.oz.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Small persisted facts of the SDK (SharedPreferences "sdk_utils"): the device token, the user's
 * agreement, once-only marks, and the state of the big withdraw and its guide.
 */
public class SdkUtils {
    private static final String PREFS_NAME = "sdk_utils";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A random id made on the first call and kept from then on.
     */
    public static synchronized String getDeviceToken(Context context) {
        String token = prefs(context).getString("device_token", "");
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("device_token", token).commit();
        }
        return token;
    }

    /**
     * The device's OAID. It comes from a vendor service this app does not include, so it is "".
     */
    public static String getOaid(Context context) {
        return "";
    }

    /**
     * Records that the user agreed to the user agreement and privacy terms.
     */
    public static void setAgreed(Context context) {
        prefs(context).edit().putBoolean("agreed", true).commit();
    }

    public static boolean isAgreed(Context context) {
        return prefs(context).getBoolean("agreed", false);
    }

    public static void markKey(Context context, String key) {
        prefs(context).edit().putBoolean("mark_" + key, true).apply();
    }

    public static boolean isKeyMarked(Context context, String key) {
        return prefs(context).getBoolean("mark_" + key, false);
    }

    /**
     * Stores the big-withdraw amount, the right-answer count it needs and now as its start time.
     */
    public static void onBigWithdrawReady(Context context, String money, int rightNum) {
        prefs(context).edit()
                .putString("big_wd_money", money)
                .putInt("big_wd_right_num", rightNum)
                .putLong("big_wd_time", System.currentTimeMillis())
                .apply();
    }

    /**
     * The start time of the big withdraw, 0 when there is none.
     */
    public static long getBigWithdrawTime(Context context) {
        return prefs(context).getLong("big_wd_time", 0L);
    }

    public static String getBigWithdrawMoney(Context context) {
        return prefs(context).getString("big_wd_money", "");
    }

    public static int getBigWithdrawRightNum(Context context) {
        return prefs(context).getInt("big_wd_right_num", 0);
    }

    /**
     * Records when the withdraw dialog was last shown, with the flag its caller passes.
     */
    public static void onWithdrawShown(Context context, boolean flag) {
        prefs(context).edit()
                .putLong("wd_shown_time", System.currentTimeMillis())
                .putBoolean("wd_shown_flag", flag)
                .apply();
    }

    /**
     * True until markWithdrawGuideShown has been called once.
     */
    public static boolean shouldShowWithdrawGuide(Context context) {
        return !prefs(context).getBoolean("wd_guide_shown", false);
    }

    public static void markWithdrawGuideShown(Context context) {
        prefs(context).edit().putBoolean("wd_guide_shown", true).apply();
    }
}
