package com.oz.android.env;

import android.os.Build;

/**
 * The device's vendor and system, from its build fields.
 */
public class AppEnvironment {

    private static boolean manufacturerIs(String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOppo() {
        return manufacturerIs("oppo", "realme", "oneplus");
    }

    public static boolean isHuawei() {
        return manufacturerIs("huawei", "honor");
    }

    public static boolean isVivo() {
        return manufacturerIs("vivo", "iqoo");
    }

    public static boolean isXiaomi() {
        return manufacturerIs("xiaomi", "redmi");
    }

    /**
     * The vendors whose launchers add home-screen shortcuts only with a permission the user grants
     * in the system settings.
     */
    public static boolean isRestrictedVendor() {
        return isOppo() || isHuawei() || isVivo() || isXiaomi();
    }

    /**
     * Meizu's Flyme, whose launcher also asks for that permission.
     */
    public static boolean isSpecialRom() {
        return manufacturerIs("meizu") || (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme"));
    }

    /**
     * Full-screen video ads need Android 5.0 or later.
     */
    public static boolean isFullVideoSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
