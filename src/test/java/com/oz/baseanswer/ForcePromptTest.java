package com.oz.baseanswer;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;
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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 13: the server's user_status force_type 1 makes the main screen open the today-withdraw
 * prompt on resume (request 4001), once per screen; its button (RESULT_CANCELED) selects the third tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcePromptTest {
    static {
        System.setProperty("adconfig.ad_p_news", "1");
    }

    /** Set here, not on class load: ForceAnswerPromptTest loads this class for next(). */
    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("stub.force.type", "1");
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        TestServer.stop();
    }

    @Test
    public void forceTypeAOpensRemindOnceAndItsButtonGoesToThirdTab() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        SdkUtils.setAgreed(app);
        // The mine tab's endless hand guide would keep the main looper busy for good.
        SdkUtils.markWithdrawGuideShown(app);
        // The question fetch at application start already brings the server's status.
        TestServer.await(() -> ScreenInfo.getInstance().getInt("force_type_a") == 1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        IntentForResult prompt = next(main, TodayWithDrawRemind.class);
        assertEquals(4001, prompt.requestCode);
        Activity remind = Robolectric.buildActivity(TodayWithDrawRemind.class, prompt.intent).setup().get();
        remind.findViewById(R.id.goto_button).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(remind).getResultCode());
        shadowOf(main).receiveResult(remind.getIntent(), shadowOf(remind).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getSelectedTabPosition());

        // Coming back again does not prompt a second time.
        controller.pause().stop().restart().start().resume();
        assertNull(next(main, TodayWithDrawRemind.class));
    }

    /** The next activity of that type the screen started for a result, or null. */
    static IntentForResult next(Activity from, Class<? extends Activity> type) {
        IntentForResult started;
        while ((started = shadowOf(from).getNextStartedActivityForResult()) != null
                && !type.getName().equals(started.intent.getComponent().getClassName())) {
        }
        return started;
    }
}
