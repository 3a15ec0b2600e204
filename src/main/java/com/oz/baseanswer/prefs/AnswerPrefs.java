/*
 * Keeps answer progress in a private SharedPreferences file behind a lazily created singleton. It
 * stores the current level, defaulting to 1, and one-time force-pop flags keyed by reward code.
 */
package com.oz.baseanswer.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AnswerPrefs {
    private final Context context;
    private final SharedPreferences prefs;

    private static AnswerPrefs instance;
    private static Object lock = new Object();

    private AnswerPrefs(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("answer_shared_pref", Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking creates one instance. The context from the first call is kept for
     * good, and the contexts passed later are ignored.
     */
    public static AnswerPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AnswerPrefs(context);
                }
            }
        }
        return instance;
    }

    //当前关卡
    public int getCurrentLevel() {
        return prefs.getInt("current_level", 1);
    }

    public void setCurrentLevel(int current) {
        // commit writes synchronously on the calling thread, so the new level is on disk before
        // this returns.
        prefs.edit().putInt("current_level", current).commit();
    }

    public void markForcePop(String rewardCode) {
        prefs.edit().putInt("force_pop_" + rewardCode, 1).commit();
    }

    //是否弹过
    public boolean isForcePop(String rewardCode) {
        // There is one flag per reward code, and any code never marked reads as false.
        return prefs.getInt("force_pop_" + rewardCode, 0) == 1;
    }

}
