package com.oz.baseanswer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ans.LocalSplashActivity;
import com.ans.SplashFormMainActivity;
import com.oz.sdk.SdkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 18: the splash-ad screen when the app comes back to the foreground (ListenerHub →
 * MainActivity.showSplashInsert → AdLoader → SplashFormMainActivity). One method: the hub watches
 * the application of the test that first made it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivitySplashInsertTest {

    private static Intent nextSplash(ShadowApplication app) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = app.getNextStartedActivity()) != null) {
            if (SplashFormMainActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void foregroundReturnShowsSplashAdOncePerMinute() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        ShadowApplication app = shadowOf(context);
        SdkUtils.setAgreed(context);
        TestServer.start();
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            TestServer.settle();
            assertNull(nextSplash(app));

            // Moving between the app's own screens is no return to the foreground.
            ActivityController<SplashFormMainActivity> other = Robolectric.buildActivity(SplashFormMainActivity.class).create().start();
            main.pause().stop();
            main.restart().resume();
            assertNull(nextSplash(app));
            other.stop();

            // The app goes to the background and comes back: the splash-ad screen opens.
            main.pause().stop();
            assertNull(nextSplash(app));
            main.restart().resume();
            Intent splash = nextSplash(app);
            assertEquals("ad_p_splash_insert", splash.getStringExtra(LocalSplashActivity.KEY_AD_PLACEMENT));
            Activity screen = Robolectric.buildActivity(SplashFormMainActivity.class, splash).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.isFinishing());

            // A second return within the minute shows no ad.
            main.pause().stop();
            main.restart().resume();
            assertNull(nextSplash(app));
        } finally {
            TestServer.stop();
        }
    }
}
