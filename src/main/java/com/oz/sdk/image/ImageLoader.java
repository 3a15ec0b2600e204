/*
 * Fetches an image over HTTP on a new daemon thread for each call, decodes it with BitmapFactory
 * and posts the bitmap to the main looper, because only that thread may touch the ImageView.
 * Nothing is cached, so each call opens a fresh connection.
 */
package com.oz.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an image from a URL on a background thread and shows it in an ImageView on the main thread.
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";

    /**
     * An empty url leaves the view as it is; so does a failed load (which is logged).
     */
    public static void load(Context context, final ImageView imageView, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The handler is created here, on the caller's thread, but bound to the main looper, so
        // the post below runs on the UI thread whichever thread called load.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getInputStream();
                    final Bitmap bitmap;
                    // The inner finally closes the stream even when decoding throws; the outer
                    // finally disconnects the connection.
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    // decodeStream gives null for bytes it cannot decode, such as a 200 reply with
                    // an HTML body, so the view keeps its old image.
                    if (bitmap == null) {
                        Log.w(TAG, "not an image: " + url);
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    Log.w(TAG, "cannot load " + url, e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "oz-image");
        // As a daemon, a hanging load cannot keep the process alive; each load is bounded only by
        // the 10 s connect and read limits.
        thread.setDaemon(true);
        thread.start();
    }
}
