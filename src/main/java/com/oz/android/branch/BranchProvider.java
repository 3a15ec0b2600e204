package com.oz.android.branch;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.oz.sdk.AppContext;

/**
 * The build branch of this app, sent with the upgrade check.
 */
public class BranchProvider {

    /**
     * The manifest's application meta-data "branch"; "" when absent.
     */
    public static String getBranch() {
        try {
            ApplicationInfo info = AppContext.getContext().getPackageManager()
                    .getApplicationInfo(AppContext.getContext().getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("branch") != null) {
                return String.valueOf(info.metaData.get("branch"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }
}
