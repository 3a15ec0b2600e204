package com.ans;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.oz.baseanswer.R;
import com.oz.sdk.AppContext;

/**
 * Posts the app's one ongoing status notification: createBuilder() gives a builder on the app's
 * notification channel (created on first use), show() posts the notification and update()
 * replaces it, both under the same fixed id.
 */
public class NotifyManager {
    private static final String CHANNEL_ID = "app_status";
    private static final int NOTIFICATION_ID = 1001;

    private static final NotifyManager instance = new NotifyManager();

    private boolean channelCreated;

    /**
     * Settings handed to {@link #init(Options)}; the app uses the defaults.
     */
    public static class Options {
    }

    private NotifyManager() {
    }

    public static NotifyManager getInstance() {
        return instance;
    }

    public void init(Options options) {
        createChannel();
    }

    /**
     * May be called before {@link #init(Options)}; the channel is created here if needed.
     */
    public NotificationCompat.Builder createBuilder() {
        createChannel();
        return new NotificationCompat.Builder(AppContext.getContext(), CHANNEL_ID);
    }

    public void show(Notification notification) {
        NotificationManagerCompat.from(AppContext.getContext()).notify(NOTIFICATION_ID, notification);
    }

    /**
     * Replaces the notification posted by {@link #show(Notification)}, since both use one id.
     */
    public void update(Notification notification) {
        NotificationManagerCompat.from(AppContext.getContext()).notify(NOTIFICATION_ID, notification);
    }

    private synchronized void createChannel() {
        if (channelCreated) {
            return;
        }
        channelCreated = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = AppContext.getContext();
            // Low importance: the status line shows without sound or heads-up.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
