/*
 * For a user who has already agreed, checks that LoadingSplashActivity goes straight to
 * MainActivity and finishes. A plain start sets neither bring-to-front flag, while a start marked
 * is_notification sets both.
 */
package com.oz.splash;

import android.app.Activity;
import android.content.Intent;

import com.oz.baseanswer.MainActivity;
import com.oz.sdk.SdkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's branches for an agreed user (the unagreed ones: Guide/DGuide tests). */
@RunWith(RobolectricTestRunner.class)
public class LoadingSplashActivityTest {

    /**
     * Masking with both flags lets a result of 0 prove neither flag is set, and a result of
     * TO_FRONT prove both are set.
     */
    private static final int TO_FRONT = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;

    /** Agreed: straight to the main screen; from the notification it brings the running one to front. */
    @Test
    public void agreedOpensMain() {
        // Having agreed skips both agreement screens, so only the MainActivity branch is reached.
        SdkUtils.setAgreed(RuntimeEnvironment.getApplication());
        Activity plain = Robolectric.buildActivity(LoadingSplashActivity.class).setup().get();
        Intent main = shadowOf(plain).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getFlags() & TO_FRONT);
        assertTrue(plain.isFinishing());

        // The is_notification extra is the only difference from the plain start above, and it
        // alone accounts for the two flags.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), LoadingSplashActivity.class).putExtra("is_notification", true);
        Activity fromNotification = Robolectric.buildActivity(LoadingSplashActivity.class, tap).setup().get();
        main = shadowOf(fromNotification).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(TO_FRONT, main.getFlags() & TO_FRONT);
        assertTrue(fromNotification.isFinishing());
    }
}
