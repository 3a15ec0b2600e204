package com.oz.baseanswer.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.oz.baseanswer.MainActivity;
import com.oz.baseanswer.R;
import com.oz.baseanswer.TestServer;
import com.oz.baseanswer.UserStatusStore;
import com.oz.baseanswer.activity.AnswerRightDialog;
import com.oz.baseanswer.activity.AnswerWrongDialog;
import com.oz.baseanswer.activity.DoubleToast;
import com.oz.baseanswer.db.QuestionCache;
import com.oz.baseanswer.prefs.AnswerPrefs;
import com.oz.sdk.SdkUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: answering in money mode at a level past the first, with its right and wrong dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerMoneyModeTest {
    static {
        System.setProperty("adconfig.ad_p_news", "1");
    }

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        TestServer.stop();
    }

    private ActivityController<MainActivity> screen;
    private MainActivity main;

    @Test
    public void rightDoublesAndWrongRevivesOrSkips() throws Exception {
        main = startAtLevel(2);
        // Level 2: B is right. The dialog's multiplier stops where its highlight runs (2x after 170 ms).
        Activity right = answerB(AnswerRightDialog.class);
        idle(170);
        right.findViewById(R.id.reward_button).performClick();
        idle(0);
        Intent toast = shadowOf(right).getNextStartedActivity();
        assertEquals(DoubleToast.class.getName(), toast.getComponent().getClassName());
        Activity dt = Robolectric.buildActivity(DoubleToast.class, toast).setup().get();
        assertEquals("恭喜获得 2.0 倍奖励\n奖励 0.20 元",
                ((TextView) dt.findViewById(R.id.text)).getText().toString());
        TestServer.await(() -> UserStatusStore.getInstance().getMoney() == 0.2);
        back(right);
        assertEquals(3, AnswerPrefs.getInstance(main).getCurrentLevel());
        assertEquals("中国的首都是哪座城市？", title());

        // Level 3: A is right, so B opens the wrong dialog; revive keeps the level.
        Activity wrong = answerB(AnswerWrongDialog.class);
        wrong.findViewById(R.id.recover_button).performClick();
        idle(0);
        assertEquals(1, shadowOf(wrong).getResultCode());
        back(wrong);
        assertEquals(3, AnswerPrefs.getInstance(main).getCurrentLevel());
        assertEquals("中国的首都是哪座城市？", title());

        // Wrong again; next moves on without money.
        wrong = answerB(AnswerWrongDialog.class);
        wrong.findViewById(R.id.next_btn).performClick();
        assertEquals(0, shadowOf(wrong).getResultCode());
        back(wrong);
        assertEquals(4, AnswerPrefs.getInstance(main).getCurrentLevel());
        assertEquals("水在标准大气压下多少摄氏度沸腾？", title());
        TestServer.settle();
        assertEquals(0.2, UserStatusStore.getInstance().getMoney(), 1e-9);

        // Level 4: B is right. A double-reward video closed before its reward still counts the
        // answer, undoubled.
        System.setProperty("adlib.result", "skip");
        right = answerB(AnswerRightDialog.class);
        right.findViewById(R.id.reward_button).performClick();
        idle(0);
        System.clearProperty("adlib.result");
        assertTrue(right.isFinishing());
        TestServer.await(() -> UserStatusStore.getInstance().getMoney() == 0.3);

        // Level 5: A is right. Closing the screen within the second before the wrong dialog opens
        // drops the dialog, and the marquee stops turning.
        back(right);
        tapB();
        TextView marquee = main.findViewById(R.id.marquee_text_1);
        screen.pause().stop().destroy();
        idle(1000);
        String shown = marquee.getText().toString();
        idle(16000);
        assertEquals(shown, marquee.getText().toString());
    }

    private MainActivity startAtLevel(int level) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        SdkUtils.setAgreed(app);
        AnswerPrefs.getInstance(app).setCurrentLevel(level);
        TestServer.await(() -> QuestionCache.getInstance(app).loadQuestion(level).getId() != null);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.await(() -> UserStatusStore.getInstance().getRewardMoney() > 0);
        return screen.get();
    }

    /**
     * Taps option B until the page takes it (it ignores taps within 1.5 s of the last one by the
     * wall clock, which idling the looper does not move).
     */
    private void tapB() throws Exception {
        View mark = main.findViewById(R.id.b_answer_logo);
        TestServer.await(() -> {
            main.findViewById(R.id.answer_2).performClick();
            return mark.getVisibility() == View.VISIBLE;
        });
    }

    /** Answers B and, a second later, opens the dialog it started. */
    private Activity answerB(Class<? extends Activity> dialog) throws Exception {
        tapB();
        idle(1000);
        Intent intent;
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (!dialog.getName().equals(intent.getComponent().getClassName()));
        Activity opened = Robolectric.buildActivity(dialog, intent).setup().get();
        return opened;
    }

    /** Hands the dialog's result back to the main screen, as the system does when it finishes. */
    private void back(Activity dialog) {
        shadowOf(main).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(),
                shadowOf(dialog).getResultIntent());
        idle(0);
    }

    private String title() {
        return ((TextView) main.findViewById(R.id.question_title)).getText().toString();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
