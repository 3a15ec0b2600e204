package com.oz.sdk.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Downloads an install package into the app's cache (download/ folder) and opens the system's
 * package installer on it.
 */
public class DownloadDialog {
    private static final String TAG = "DownloadDialog";

    /**
     * Starts fetching the package of url. With reuseExisting an already downloaded package is not
     * fetched again; with install the installer opens once the package is there.
     */
    public static void preDownload(Context context, String url, final String title, final boolean install,
                                   boolean reuseExisting) {
        final Context appContext = context.getApplicationContext();
        File file = packageFile(appContext, url);
        if (reuseExisting && file.exists()) {
            if (install) {
                install(appContext, file);
            }
            return;
        }
        Downloader.download(url, file.getAbsolutePath(), new Downloader.DownloadCallback() {
            @Override
            public void onStart() {
                Log.i(TAG, title + ": download started");
            }

            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess(File file) {
                Log.i(TAG, title + ": downloaded " + file);
                if (install) {
                    install(appContext, file);
                }
            }

            @Override
            public void onFailed(int code) {
                Log.w(TAG, title + ": download failed " + code);
            }
        });
    }

    /**
     * The install step: opens the installer on the package, downloading it first if it is not there.
     */
    public static void startDownload(Context context, String url, String title) {
        preDownload(context, url, title, true, true);
    }

    private static File packageFile(Context context, String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = "package";
        }
        if (!name.endsWith(".apk")) {
            name = name + ".apk";
        }
        return new File(new File(context.getCacheDir(), "download"), name);
    }

    private static void install(final Context context, final File file) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }
        });
    }
}
