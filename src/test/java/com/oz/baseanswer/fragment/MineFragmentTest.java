/*
 * Robolectric tests of the mine page's withdrawal flow in money mode, on a 360 by 1000 dp screen,
 * against a server started for each test. answerRight and wxLogin build server-side state through
 * ApiProvider, and WithDrawRecordActivityTest reuses them. openMine builds MainActivity, selects
 * tab 2, finds MineFragment's view and waits for the server's amounts, then drains earlier starts.
 * Each test taps the withdraw button and takes the next started intent to see what opens: the
 * success dialog, a RemindToast refusal or the WeChat login dialog. The success test also opens
 * the record list. The balance in UserStatusStore shows whether money moved.
 */
package com.oz.baseanswer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.oz.baseanswer.MainActivity;
import com.oz.baseanswer.R;
import com.oz.baseanswer.TestServer;
import com.oz.baseanswer.UserStatusStore;
import com.oz.baseanswer.activity.RemindToast;
import com.oz.baseanswer.activity.WdSuccessDialog;
import com.oz.baseanswer.activity.WithDrawRecordActivity;
import com.oz.baseanswer.activity.WxLoginDialog;
import com.oz.baseanswer.provider.ApiProvider;
import com.oz.sdk.SdkUtils;
import com.oz.token.TokenManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 8 in money mode: the cash-out amounts and the withdrawal's outcomes on the mine page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MineFragmentTest {

    static {
        // Set in a static block so the property is in place before the application and
        // MainActivity are created.
        System.setProperty("adconfig.ad_p_news", "1");
    }

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Called in setUp, before any test builds MainActivity.
        SdkUtils.setAgreed(RuntimeEnvironment.getApplication());
        // The answer tab plays its sounds when selected.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The first visit's hand guide bounces forever, so the looper would never go idle.
        SdkUtils.markWithdrawGuideShown(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop();
        // The login prompt's WxEvent is sticky and would reach the next test's main screen.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Right answers as the answer screen sends them, 0.10 each. */
    public static void answerRight(int n) throws Exception {
        for (int i = 1; i <= n; i++) {
            // Each call sends one right answer worth 0.1.
            new ApiProvider().submitAnswerWithForce("" + i, "" + i, 0.1, 0, 0, "");
            final int right = i;
            // Waiting for the right count to reach i before the next call keeps replies in order,
            // so n calls leave n right answers and a balance of n times 0.10; 3 gives 0.3.
            TestServer.await(() -> UserStatusStore.getInstance().getRightNum() == right);
        }
    }

    /** WeChat login as WXEntryActivity hands it to the app. */
    public static void wxLogin() throws Exception {
        new ApiProvider().wxLogin("深圳", "中国", "http://dati.company.example/img/head1.png", "微信用户", "o1", "广东", "1", "u1");
        // The login counts as done once TokenManager holds a token starting with "wx".
        TestServer.await(() -> TokenManager.getInstance().getToken().startsWith("wx"));
    }

    static Intent nextStarted(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        // Polls until an activity start is queued; the array carries the intent out of the lambda.
        TestServer.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private MainActivity main;

    /** The main screen on the mine tab, once the server's amounts show. */
    private View openMine() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 2 is the one holding MineFragment.
        main.selectTab(2);
        View page = null;
        // If no MineFragment is found, page stays null and the lookup below fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                page = f.getView();
            }
        }
        TextView first = page.findViewById(R.id.text_1);
        // The first amount slot shows 0.3 once the server's amounts have arrived.
        TestServer.await(() -> "0.3元".equals(first.getText().toString()));
        // Draining the queue leaves nextStarted to see only the activities started by each test's
        // own taps.
        while (shadowOf(main).getNextStartedActivity() != null) { } // the answer tab's own guide
        return page;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void withdrawalSucceedsLowersBalanceAndIsListed() throws Exception {
        answerRight(3);
        wxLogin();
        View page = openMine();
        assertEquals("1元", text(page, R.id.text_2));
        assertEquals("50元", text(page, R.id.text_6));
        // Three right answers make the balance 0.3, equal to the first slot's amount, which is the
        // new-user amount.
        assertEquals("0.3元", text(page, R.id.current_money_tv));
        assertEquals("新人专享", text(page, R.id.desc_title));

        page.findViewById(R.id.with_draw_bt).performClick();
        Intent success = nextStarted(main);
        assertEquals(WdSuccessDialog.class.getName(), success.getComponent().getClassName());
        // The success dialog can start before the reply has lowered the balance, so the balance is
        // polled down to 0.
        TestServer.await(() -> UserStatusStore.getInstance().getMoney() == 0.0);
        WdSuccessDialog dialog = Robolectric.buildActivity(WdSuccessDialog.class, success).setup().get();
        // Whitespace is stripped because the sub-title's text comes with spaces or line breaks.
        assertEquals("再答25题,可再次提现", text(dialog.getWindow().getDecorView(), R.id.sub_title).replaceAll("\\s", ""));
        // Coming back from the dialog goes to the answer tab.
        shadowOf(main).receiveResult(success, Activity.RESULT_FIRST_USER, null);
        TestServer.settle();
        assertEquals(0, ((TabLayout) main.findViewById(R.id.tab_layout)).getSelectedTabPosition());

        page.findViewById(R.id.with_draw_record).performClick();
        Intent records = nextStarted(main);
        assertEquals(WithDrawRecordActivity.class.getName(), records.getComponent().getClassName());
        WithDrawRecordActivity list = Robolectric.buildActivity(WithDrawRecordActivity.class, records).setup().get();
        RecyclerView rows = list.findViewById(R.id.with_draw_recycle);
        // Exactly one row is expected: the single 0.3 withdrawal made above.
        TestServer.await(() -> rows.getChildCount() == 1);
        assertEquals("微信提现0.3元", text(rows.getChildAt(0), R.id.title));
    }

    @Test
    public void amountAboveBalanceIsRefusedWithoutRequest() throws Exception {
        answerRight(3);
        View page = openMine();
        // The second slot asks for 1 while the balance is only 0.3.
        page.findViewById(R.id.money_2_layout).performClick();
        TestServer.settle();
        assertEquals("1元提现说明", text(page, R.id.text_with_draw_desc));
        page.findViewById(R.id.with_draw_bt).performClick();
        Intent refusal = nextStarted(main);
        assertEquals(RemindToast.class.getName(), refusal.getComponent().getClassName());
        // The refusal is a RemindToast of type 0, and the unchanged balance below shows no money
        // moved.
        assertEquals(0, refusal.getIntExtra("type", -1));
        RemindToast toast = Robolectric.buildActivity(RemindToast.class, refusal).setup().get();
        assertEquals("余额不足", text(toast.getWindow().getDecorView(), R.id.text));
        assertEquals(0.3, UserStatusStore.getInstance().getMoney(), 1e-9);
    }

    @Test
    public void withdrawalWithoutWeChatLoginOpensLoginDialog() throws Exception {
        answerRight(3);
        View page = openMine();
        page.findViewById(R.id.with_draw_bt).performClick();
        // Code 10001 → UserStatusStore → WxEvent → MainActivity opens the login dialog, nothing else.
        Intent login = nextStarted(main);
        assertEquals(WxLoginDialog.class.getName(), login.getComponent().getClassName());
        TestServer.settle();
        // After settle no second activity follows the login dialog.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(0.3, UserStatusStore.getInstance().getMoney(), 1e-9);
    }

    @Test
    public void serverRefusalShowsItsMessage() throws Exception {
        // Six right answers give 0.6; after the 0.3 new-user withdrawal about 0.3 remains, checked
        // below 0.31.
        answerRight(6);
        wxLogin();
        new ApiProvider().withdraw("0.3", "1", new ApiProvider.WithdrawListener());
        TestServer.await(() -> UserStatusStore.getInstance().getMoney() < 0.31);
        // The new-user amount is spent: its banner shows disabled, and the server's refusal is shown.
        View page = openMine();
        ImageView banner = page.findViewById(R.id.new_user_bg);
        // getCreatedFromResId tells which drawable resource the banner was loaded from.
        assertEquals(R.drawable.new_user_bg_diable, shadowOf(banner.getDrawable()).getCreatedFromResId());
        page.findViewById(R.id.with_draw_bt).performClick();
        Intent refusal = nextStarted(main);
        assertEquals(RemindToast.class.getName(), refusal.getComponent().getClassName());
        RemindToast toast = Robolectric.buildActivity(RemindToast.class, refusal).setup().get();
        // The message shown is the server's refusal text.
        assertEquals("新人专享仅可提现一次", text(toast.getWindow().getDecorView(), R.id.text));
    }

    @Test
    public void emptySlotOfAShortConfigFallsBackToTheFirstAmount() throws Exception {
        // The server then sends only four cash amounts, leaving the fifth slot without one;
        // selecting it must show the first amount's description.
        System.setProperty("stub.cash.items", "4");
        try {
            View page = openMine();
            page.findViewById(R.id.money_5_layout).performClick();
            TestServer.settle();
            assertEquals("0.3元提现说明", text(page, R.id.text_with_draw_desc));
        } finally {
            // Cleared in finally so that a failing assertion cannot leave the short config set for
            // later tests.
            System.clearProperty("stub.cash.items");
        }
    }
}
