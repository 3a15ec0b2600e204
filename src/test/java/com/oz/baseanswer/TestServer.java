package com.oz.baseanswer;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the quiz server stand-in (stubs/server) in this JVM and points the app at it through the
 * JVM's standard proxy settings; waits for the app's background requests to reach the main thread.
 */
public final class TestServer {

    private TestServer() {
    }

    public static void start() throws Exception {
        int port = (Integer) server().getMethod("start", int.class).invoke(null, 0);
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("wx.api.base", "http://api.weixin.qq.com");
    }

    public static void stop() throws Exception {
        server().getMethod("stop").invoke(null);
    }

    /** QuizServer has no package (it also runs on its own), so it is reached by name. */
    private static Class<?> server() throws ClassNotFoundException {
        return Class.forName("QuizServer");
    }

    /** Runs the main looper until the condition holds (or 10 s pass, then fails). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets pending requests finish and their results run on the main thread. */
    public static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
