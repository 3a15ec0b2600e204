package com.oz.launcher;

import android.content.Context;
import android.content.Intent;

/**
 * Starts activities for the SDK.
 */
public class ActivityLauncher {

    public static void start(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
