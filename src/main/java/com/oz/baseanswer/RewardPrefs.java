/*
 * Keeps five reward values in memory and writes each one at once to the private preferences file
 * "r_p_m" with commit. While the in-memory copy is empty or zero, a getter reads the stored value
 * instead, so values survive a restart.
 */
package com.oz.baseanswer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.oz.sdk.AppContext;

public class RewardPrefs {

    private static RewardPrefs instance = new RewardPrefs();

    private RewardPrefs() {}

    public static RewardPrefs getInstance() {
        return instance;
    }

    /**
     * Resolved while the class initialises its singleton, so AppContext.getContext() must be set
     * before RewardPrefs is first touched.
     */
    private SharedPreferences prefs = AppContext.getContext().getSharedPreferences("r_p_m", Context.MODE_PRIVATE);

    /**
     * One editor is reused for every write, and each commit runs synchronously on the calling
     * thread.
     */
    private SharedPreferences.Editor editor = prefs.edit();

    private String type, money, code;
    private int typeNum;
    private int force;

    public String getType() {
        if (TextUtils.isEmpty(type)) {
            return prefs.getString("type", "");
        }
        return type;
    }

    public void setType(String t) {
        type = t;
        editor.putString("type", t).commit();
    }

    public String getMoney() {
        if (TextUtils.isEmpty(money)) {
            return prefs.getString("money", "");
        }
        return money;
    }

    public void setMoney(String m) {
        money = m;
        editor.putString("money", m).commit();
    }

    public String getCode() {
        if (TextUtils.isEmpty(code)) {
            return prefs.getString("code", "");
        }
        return code;
    }

    public void setCode(String c) {
        editor.putString("code", c).commit();
        code = c;
    }

    public void setTypeNum(int n) {
        editor.putInt("type_num", n).commit();
        typeNum = n;
    }

    /**
     * After a restart typeNum starts at 0, so a stored value such as 3 is returned until the next
     * set.
     */
    public int getTypeNum() {
        if (typeNum == 0) {
            return prefs.getInt("type_num", 0);
        }
        return typeNum;
    }

    public void setForce(int f) {
        editor.putInt("force", f).commit();
        force = f;
    }

    public int getForce() {
        if (force == 0) {
            return prefs.getInt("force", 0);
        }
        return force;
    }
}
