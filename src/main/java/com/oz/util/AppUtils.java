/*
 * Looks up this app's own PackageInfo afresh on each call and exposes its version name and its
 * version code, read as a long through PackageInfoCompat.
 */
package com.oz.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * This app's version, from its package info.
 */
public class AppUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup of the app's own package is not expected to fail, so the checked exception
            // is rethrown unchecked and callers need no handling.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The version the activation request reports: the version name.
     */
    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static long getVersionCode(Context context) {
        return PackageInfoCompat.getLongVersionCode(packageInfo(context));
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }
}
