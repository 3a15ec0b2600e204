/*
 * Drives MainActivity under Robolectric against TestServer. Each answer() call makes the stub
 * server reply with a chosen force type, and each pause/resume cycle is where the screen may start
 * a NewWdDialog for a result. The test checks that each type launches the dialog once and that the
 * next_day extra tells the two types apart. It also checks that a back press returns
 * RESULT_FIRST_USER and leaves tab 0 selected, and that later resumes start nothing. State carries
 * from step to step, so the order of calls matters.
 */
package com.oz.baseanswer;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;
import com.oz.baseanswer.activity.NewWdDialog;
import com.oz.baseanswer.activity.TodayWithDrawRemind;
import com.oz.sdk.SdkUtils;
import com.oz.sdk.config.ScreenInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The answer's force_type prompts on resume: 1 opens the today withdraw dialog once, 2 the
 * next-day one even after that; dismissing with back (RESULT_FIRST_USER) keeps the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceAnswerPromptTest {
    static {
        // These properties are set in a static block so they exist before the runner builds the
        // activity; answer() overrides the second one at each step.
        System.setProperty("adconfig.ad_p_news", "1");
        System.setProperty("stub.force.answer_type", "1");
    }

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        TestServer.stop();
    }

    @Test
    public void answerForceTypesPromptOnceEach() throws Exception {
        // Gives every media source a fixed 1000 ms duration, so the players the screen creates
        // have media info to prepare from.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        // Marks the terms as agreed before the screen starts, as after the agreement step.
        SdkUtils.setAgreed(app);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);

        answer(main, 1);
        controller.pause().resume();
        IntentForResult today = ForcePromptTest.next(main, NewWdDialog.class);
        assertEquals(4001, today.requestCode);
        assertFalse(today.intent.getBooleanExtra("next_day", true));
        Activity dialog = Robolectric.buildActivity(NewWdDialog.class, today.intent).setup().get();
        dialog.onBackPressed();
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(dialog).getResultCode());
        // The shadow does not pass the dialog's result to main on its own, so it is delivered by
        // hand and the looper is idled before the tab check.
        shadowOf(main).receiveResult(today.intent, Activity.RESULT_FIRST_USER, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tabs.getSelectedTabPosition());

        // With force type 1 still stored, a second resume must not prompt again.
        controller.pause().resume();
        assertNull(ForcePromptTest.next(main, NewWdDialog.class));

        answer(main, 2);
        controller.pause().resume();
        IntentForResult nextDay = ForcePromptTest.next(main, NewWdDialog.class);
        assertTrue(nextDay.intent.getBooleanExtra("next_day", false));
        // Type 2 also prompts only once, and this resume starts neither dialog kind.
        controller.pause().resume();
        assertNull(ForcePromptTest.next(main, NewWdDialog.class));
        assertNull(ForcePromptTest.next(main, TodayWithDrawRemind.class));
    }

    /** A wrong answer reaches the server, whose reply carries the given force type. */
    private static void answer(MainActivity main, int forceType) throws Exception {
        System.setProperty("stub.force.answer_type", "" + forceType);
        main.getAnswerProvider().submitAnswer("1", "1", 0.1, 0, "");
        // Waits until the reply has reached ScreenInfo, because the answer's reply arrives
        // asynchronously.
        TestServer.await(() -> ScreenInfo.getInstance().getInt("force_type_answer") == forceType);
    }
}
