// Stand-in for the ad mediation SDK's UI helper (com.bytedance.msdk.adapter.util.UIUtils), which no registry serves.
package com.bytedance.msdk.adapter.util;

import android.content.Context;

/**
 * Screen measures taken from the system's own resources.
 */
public class UIUtils {

    /**
     * The system dimension "status_bar_height" in pixels, or 0 when the system has none.
     */
    public static float getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
