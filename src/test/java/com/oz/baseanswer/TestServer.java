package com.oz.baseanswer;

import android.content.Context;
import android.os.Looper;

import com.oz.sdk.SdkUtils;
import com.oz.token.TokenManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the quiz server stand-in (stubs/server) in this JVM and points the app at it through the
 * JVM's standard proxy settings, trusting its certificate; waits for the app's background requests to reach the main thread,
 * and readies and moves the main screen's clock.
 */
public final class TestServer {

    private TestServer() {
    }

    public static void start() throws Exception {
        int port = (Integer) server().getMethod("start", int.class).invoke(null, 0);
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(server().getMethod("tunnelPort").invoke(null)));
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, ((TrustManagerFactory) server().getMethod("trustFactory").invoke(null)).getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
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

    /**
     * Agreed and activated, before the main screen opens. Its sounds play for an hour; the first
     * question's guide hands animate without end, so frames run only as the test moves the clock.
     */
    public static void prepareMainScreen() {
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 10));
        Context app = RuntimeEnvironment.getApplication();
        SdkUtils.setAgreed(app);
        TokenManager.getInstance().activate(SdkUtils.getDeviceToken(app), secure -> { });
    }

    /** Moves the clock in 10 ms steps, so what each step posts runs in the next. */
    public static void idle(long ms) {
        for (long i = 0; i < ms; i += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
