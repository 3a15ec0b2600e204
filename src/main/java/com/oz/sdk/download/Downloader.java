/*
 * Fetches a URL into a file on a daemon thread named "oz-download" and reports through
 * DownloadCallback: onStart first, then onProgress as bytes arrive, then onSuccess or onFailed.
 * The bytes go into a temporary ".part" file beside the target. That file is renamed to the target
 * only after the stream ends, so a partial download never sits at the target path.
 */
package com.oz.sdk.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file on a background thread. The file appears at its path only when the
 * download is complete (it is written under a temporary name first).
 */
public class Downloader {

    /**
     * Called on the download thread.
     */
    public interface DownloadCallback {
        void onStart();

        /**
         * Percent done, when the server tells the length.
         */
        void onProgress(int percent);

        void onSuccess(File file);

        /**
         * The HTTP status of a failed reply, or -1 for an I/O error.
         */
        void onFailed(int code);
    }

    public static void download(final String url, final String path, final DownloadCallback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
                File target = new File(path);
                File temp = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // With these timeouts, a stalled connect or read ends in an IOException, which
                    // is reported as onFailed(-1).
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    int status = connection.getResponseCode();
                    // Any status other than 200 is passed on as it is, and no file is created; for
                    // example, a 404 reply gives onFailed(404).
                    if (status != HttpURLConnection.HTTP_OK) {
                        callback.onFailed(status);
                        return;
                    }
                    long length = connection.getContentLengthLong();
                    File dir = target.getAbsoluteFile().getParentFile();
                    dir.mkdirs();
                    // The temp file is made in the target's own folder, so the later renameTo
                    // stays within one file system.
                    temp = File.createTempFile(target.getName(), ".part", dir);
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(temp);
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // The length is -1 when the server sends no Content-Length, and
                            // progress is then skipped. For example, 4096 of 8192 bytes reports
                            // 50; the product is computed as a long, so large files do not
                            // overflow.
                            if (length > 0) {
                                callback.onProgress((int) (done * 100 / length));
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    // renameTo returns false instead of throwing, so the failure is raised as an
                    // IOException to reach the cleanup below.
                    if (!temp.renameTo(target)) {
                        throw new IOException("cannot move download to " + target);
                    }
                    callback.onSuccess(target);
                } catch (IOException e) {
                    // temp is still null when the failure came before the temp file was created.
                    if (temp != null) {
                        temp.delete();
                    }
                    callback.onFailed(-1);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "oz-download");
        thread.setDaemon(true);
        thread.start();
    }
}
