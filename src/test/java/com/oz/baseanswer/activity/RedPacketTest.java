package com.oz.baseanswer.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.oz.baseanswer.MainActivity;
import com.oz.baseanswer.R;
import com.oz.baseanswer.RewardPrefs;
import com.oz.baseanswer.TestServer;
import com.oz.baseanswer.UserStatusStore;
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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: a right answer that fills the red-packet progress brings a packet; it opens, and its type-1
 * withdraw dialog claims it from the server and goes to the mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
    static {
        System.setProperty("adconfig.ad_p_news", "1");
        System.setProperty("stub.hongbao.every", "1");
        System.setProperty("stub.hongbao.type", "1");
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
    public void fullProgressOpensPacketAndClaimsIt() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        SdkUtils.setAgreed(app);
        // The mine tab's endless hand guide would keep the main looper busy for good.
        SdkUtils.markWithdrawGuideShown(app);
        AnswerPrefs.getInstance(app).setCurrentLevel(2);
        TestServer.await(() -> QuestionCache.getInstance(app).loadQuestion(2).getId() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.await(() -> UserStatusStore.getInstance().getRewardMoney() > 0);

        // Right answer (B), taken without doubling: 0.10 and the full progress.
        main.findViewById(R.id.answer_2).performClick();
        idle(1000);
        Activity right = open(main, AnswerRightDialog.class);
        right.findViewById(R.id.next_button_tv).performClick();
        TestServer.await(() -> UserStatusStore.getInstance().getHongbaoSpeed() == 100);
        assertEquals("0.30", RewardPrefs.getInstance().getMoney());
        assertEquals("1", RewardPrefs.getInstance().getType());
        // The page redraws when the reply's change event reaches the main thread, after the store.
        ProgressBar progress = main.findViewById(R.id.withdraw_process_bar);
        TestServer.await(() -> progress.getProgress() == 100);
        assertEquals("点击红包，获取提现机会。",
                ((TextView) main.findViewById(R.id.next_with_num)).getText().toString());

        // The answer page takes a tap only 1.5 s after its last one by the wall clock, which idling
        // the looper does not move: tap until it starts something.
        TestServer.await(() -> {
            main.findViewById(R.id.redpack_layout).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        Activity packet = open(main, RedPacOpen.class);
        packet.findViewById(R.id.red_pac_bg_layout).performClick();
        assertTrue(packet.isFinishing());
        Activity withdraw = open(packet, SmWdDialog.class);
        assertEquals("0.30元提现", ((TextView) withdraw.findViewById(R.id.reward_money)).getText().toString());

        withdraw.findViewById(R.id.goto_button).performClick();
        TestServer.await(withdraw::isFinishing);
        TestServer.await(() -> UserStatusStore.getInstance().getMoney() == 0.4);
        idle(0);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getSelectedTabPosition());
        // Claimed once: the server now knows no packet under that code.
        assertEquals(0, UserStatusStore.getInstance().getHongbaoSpeed());
    }

    private static Activity open(Activity from, Class<? extends Activity> type) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
