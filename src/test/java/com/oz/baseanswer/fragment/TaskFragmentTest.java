/*
 * Runs the main screen's task tab against the local TestServer in money mode, which the static
 * initializer turns on before any test builds an activity. Each test builds MainActivity and calls
 * openTasks, which selects tab 1 and waits until the server's four rows are bound and laid out. A
 * test then taps a row's button and checks what follows: the claim dialog it starts, the answer
 * tab it selects, or the claimed state read back from the server. MineFragmentTest.answerRight
 * seeds the count of correct answers before the screen opens, so the rows' progress reflects that
 * count.
 */
package com.oz.baseanswer.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.oz.baseanswer.MainActivity;
import com.oz.baseanswer.R;
import com.oz.baseanswer.TestServer;
import com.oz.baseanswer.UserStatusStore;
import com.oz.baseanswer.activity.AnswerRightDialog;
import com.oz.sdk.SdkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Job 7 in money mode: the task list from the server, claiming a task, "去答题". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class TaskFragmentTest {

    static {
        // This runs when the class loads, so the property is already set when setUp and the first
        // activity run. The third test clears it and puts back "1" in its finally block, so the
        // tests after it still run in money mode.
        System.setProperty("adconfig.ad_p_news", "1");
    }

    @Before
    public void setUp() throws Exception {
        // The server starts before any activity is built, so the requests made while the main
        // screen is created have somewhere to go.
        TestServer.start();
        // The user is marked as agreed before MainActivity is built, as the other main-screen
        // tests in this suite do.
        SdkUtils.setAgreed(RuntimeEnvironment.getApplication());
        // The answer tab plays its sounds when selected.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() throws Exception {
        // The server stops after every test, so each test starts with a fresh server.
        TestServer.stop();
    }

    /** Opens the main screen on the task tab and waits for the server's four tasks. */
    private static RecyclerView openTasks(MainActivity main) throws Exception {
        // Tab 1 is the task tab; selecting it brings the TaskFragment's view into being so its
        // list can be found.
        main.selectTab(1);
        RecyclerView list = null;
        // If no TaskFragment is attached, list stays null and the wait below fails with a
        // NullPointerException instead of timing out.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskFragment) {
                list = f.getView().findViewById(R.id.task_recycleview);
            }
        }
        // This effectively final copy is needed only because the lambda below cannot capture the
        // reassigned local list.
        RecyclerView tasks = list;
        // Both counts are checked because text() reads laid-out children, not adapter items. The
        // w360dp-h1000dp qualifier makes the screen tall enough for all four rows to get views.
        TestServer.await(() -> tasks.getAdapter().getItemCount() == 4 && tasks.getChildCount() == 4);
        // Drops what the answer tab opened on its own (its guide), so the clicks' results show.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return tasks;
    }

    /**
     * The child index stands for the row, which holds while the list is unscrolled and shows every
     * row from its top.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void claimableTaskIsPaidAndThenShownClaimed() throws Exception {
        // Five correct answers exactly meet the first task's goal ("5/5", claimable) and fill half
        // of the second ("5/10", still "去答题").
        MineFragmentTest.answerRight(5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tasks = openTasks(main);
        assertEquals("今日答对5题", text(tasks, 0, R.id.title));
        assertEquals("5/5", text(tasks, 0, R.id.progress_text));
        assertEquals("领取奖励", text(tasks, 0, R.id.task_button));
        assertEquals("今日答对10题", text(tasks, 1, R.id.title));
        assertEquals("5/10", text(tasks, 1, R.id.progress_text));
        assertEquals("去答题", text(tasks, 1, R.id.task_button));

        // Tapping the claimable row starts AnswerRightDialog with the task code and its reward;
        // the test builds that dialog itself below.
        tasks.getChildAt(0).findViewById(R.id.task_button).performClick();
        Intent claim = shadowOf(main).getNextStartedActivity();
        assertEquals(AnswerRightDialog.class.getName(), claim.getComponent().getClassName());
        assertEquals("task_5", claim.getStringExtra("code"));
        assertEquals("0.10", claim.getStringExtra("reward_money"));
        // A second tap on the row, now marked claimed, opens nothing.
        tasks.getChildAt(0).findViewById(R.id.task_button).performClick();
        // A null here means the second tap started no activity at all.
        assertNull(shadowOf(main).getNextStartedActivity());

        // "不要翻倍" reports the task once, undoubled: 0.50 + 0.10.
        ActivityController<AnswerRightDialog> shown = Robolectric.buildActivity(AnswerRightDialog.class, claim).setup();
        AnswerRightDialog dialog = shown.get();
        assertEquals("0.10元", ((TextView) dialog.findViewById(R.id.current_money)).getText().toString());
        dialog.findViewById(R.id.next_button_tv).performClick();
        // Once the closed dialog is destroyed its background no longer blinks.
        shown.pause().stop().destroy();
        // This drawable is captured after destroy. assertSame compares identity, so any blink step
        // that swapped the background during the 1300 ms of TestServer.idle would fail the check.
        Drawable blink = dialog.findViewById(R.id.lunbo_layout).getBackground();
        TestServer.idle(1300);
        assertSame(blink, dialog.findViewById(R.id.lunbo_layout).getBackground());
        // The balance reaches 0.6: 0.5 from the five seeded answers plus the undoubled 0.10
        // reward.
        TestServer.await(() -> UserStatusStore.getInstance().getMoney() == 0.6);
        // The dialog's result comes back with code 0 (RESULT_CANCELED) and no data; after settle,
        // the row shows "已领取".
        shadowOf(main).receiveResult(claim, 0, null);
        TestServer.settle();
        assertEquals("已领取", text(tasks, 0, R.id.task_button));

        // A fresh task page reads the claimed state (task_stat 3) back from the server.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A new MainActivity loads its rows again from the server, so the claimed state must have
        // been stored there and not only in the first list's adapter.
        RecyclerView reloaded = openTasks(again);
        assertEquals("已领取", text(reloaded, 0, R.id.task_button));
        assertEquals("去答题", text(reloaded, 1, R.id.task_button));
    }

    @Test
    public void goAnswerSelectsTheAnswerTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tasks = openTasks(main);
        // With no answers seeded, the first task shows "0/5" and offers only "去答题".
        assertEquals("0/5", text(tasks, 0, R.id.progress_text));
        assertEquals("去答题", text(tasks, 0, R.id.task_button));
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(1, tabs.getSelectedTabPosition());
        tasks.getChildAt(0).findViewById(R.id.task_button).performClick();
        // The tap moves the selection from the task tab (1) to the answer tab (0).
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void claimWithoutAdConfigReadsTheClaimedStateBack() throws Exception {
        MineFragmentTest.answerRight(5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tasks = openTasks(main);
        // The property is cleared only after the rows are shown, so the list loaded in money mode
        // and only the claim runs without ad config.
        System.clearProperty("adconfig.ad_p_news");
        try {
            tasks.getChildAt(0).findViewById(R.id.task_button).performClick();
            // The reload's rows reach the adapter only on the main thread: until it runs, a rebind
            // still shows the rows it was told of.
            RecyclerView.ViewHolder row = tasks.getChildViewHolder(tasks.getChildAt(0));
            // For one second, row 0 is rebound every 20 ms, and every rebind must still show
            // "领取奖励". The sleeps happen on the test thread, so the main-thread task that would
            // hand over the reloaded rows cannot run during the loop.
            for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                tasks.getAdapter().onBindViewHolder(row, 0);
                assertEquals("领取奖励", text(tasks, 0, R.id.task_button));
            }
            // Only the wait lets the pending main-thread work run, after which the row reads
            // "已领取".
            TestServer.await(() -> "已领取".equals(text(tasks, 0, R.id.task_button)));
            // The reward is paid once: 0.5 + 0.1, compared within 1e-9.
            assertEquals(0.6, UserStatusStore.getInstance().getMoney(), 1e-9);
        } finally {
            System.setProperty("adconfig.ad_p_news", "1");
        }
    }
}
