/*
 * Builds and posts the app's single custom notification, which shows the user's balance and how
 * many more questions remain before a withdrawal, and refreshes it on demand. init must run first:
 * it stores the application context, which every later refresh needs, and posts the first
 * notification. Each build reads ScreenInfo again, so refreshNotification shows the latest values.
 */
package com.oz.baseanswer.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ans.NotifyManager;
import com.oz.baseanswer.R;
import com.oz.sdk.AppContext;
import com.oz.sdk.config.ScreenInfo;
import com.oz.splash.LoadingSplashActivity;

public class NotificationHelper {
    private Context context;
    private static NotificationHelper instance = new NotificationHelper();

    private NotificationHelper() {

    }

    public static NotificationHelper getInstance() {
        return instance;
    }

    /**
     * Only the first call does any work, because later calls find context already set. Storing the
     * application context avoids holding a reference to an Activity.
     */
    public synchronized void init(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
            showNotification(false);
            initSdk();
        }
    }

    private void initSdk() {
        NotifyManager.getInstance().init(new NotifyManager.Options());
    }

    /**
     * Does nothing before init, because showNotification returns early while context is null.
     */
    public void refreshNotification() {
        showNotification(true);
    }

    private void showNotification(boolean isRefresh) {

        if (context == null) {
            return;
        }

        NotificationCompat.Builder builder = NotifyManager.getInstance().createBuilder();
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setTicker(context.getString(R.string.app_name));
        builder.setContentText(context.getString(R.string.app_name));

        // Unless the app allows removal, the notification is ongoing and the user can't swipe it
        // away.
        if (!AppContext.isNotificationRemovable()) {
            builder.setOngoing(true);
        }

        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setWhen(System.currentTimeMillis());

        RemoteViews customView = new RemoteViews(context.getPackageName(), R.layout.view_app_notification);
        // Missing values fall back to defaults. For example, "1.5" with no "user_next_n" renders
        // as "Balance: 1.5 yuan, answer 30 more questions to withdraw", with the numbers enlarged
        // in yellow.
        String balance = TextUtils.isEmpty(ScreenInfo.getInstance().getString("user_m")) ? "0" : ScreenInfo.getInstance().getString("user_m");
        String next = TextUtils.isEmpty(ScreenInfo.getInstance().getString("user_next_n")) ? "30" : ScreenInfo.getInstance().getString("user_next_n");
        String showText = "<font color='white'>余额:</font><font color='#FCDF52'> <big> " + balance + "元 </big> </font>";
        showText += "<font color='white'>,再答</font>";
        showText += "<font color='#FCDF52'> <big> " + next + " </big> </font>";
        showText += "<font color='white'>题,就可以提现</font>";
        customView.setCharSequence(R.id.sub_title, "setText", Html.fromHtml(showText));
        builder.setCustomContentView(customView);

        Intent intent = new Intent(context, LoadingSplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_notification", true);

        // Both PendingIntents target the same activity, and intent matching ignores extras. The
        // distinct request codes 1 and 5 keep them separate, so FLAG_UPDATE_CURRENT on one doesn't
        // replace the other's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Only a tap on the button sets is_notification; a tap on the notification body opens the
        // same activity without it.
        customView.setOnClickPendingIntent(R.id.goto_button, pendingIntent);

        Intent contentLaunchIntent = new Intent(context, LoadingSplashActivity.class);
        contentLaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent contentIntent = PendingIntent.getActivity(context,
                5, contentLaunchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(contentIntent);

        // A refresh replaces the notification that is already posted, and the first call posts a
        // new one.
        if (isRefresh) {
            NotifyManager.getInstance().update(builder.build());
        } else {
            NotifyManager.getInstance().show(builder.build());
        }
    }
}
