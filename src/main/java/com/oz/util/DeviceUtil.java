package com.oz.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window helpers.
 */
public class DeviceUtil {

    /**
     * True when the activity's window draws behind a translucent status bar, so its content needs a
     * top padding of the status bar's height.
     */
    public static boolean needsStatusBarPadding(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }
}
