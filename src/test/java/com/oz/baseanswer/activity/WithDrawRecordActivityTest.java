/*
 * Robolectric test of the withdraw records screen in money mode. It builds a balance of 1.3
 * through MineFragmentTest's helpers (13 right answers at 0.10 each), logs in through WeChat and
 * withdraws 0.3 and then 1. It then opens WithDrawRecordActivity and waits for two rows, newest
 * first. Through reflection on the activity's private records list it binds a pending record into
 * an existing row to check its icon and colour. It finishes by checking the back button.
 */
package com.oz.baseanswer.activity;

import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oz.baseanswer.R;
import com.oz.baseanswer.TestServer;
import com.oz.baseanswer.UserStatusStore;
import com.oz.baseanswer.provider.ApiProvider;
import com.oz.baseanswer.provider.wdrecord.WdRecordRequest;
import com.oz.baseanswer.fragment.MineFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 9: the withdraw records screen lists the user's withdrawals from /cash/cashList.do. */
@RunWith(RobolectricTestRunner.class)
public class WithDrawRecordActivityTest {

    static {
        // Set in a static block so the property is in place before the application and the
        // activity are created.
        System.setProperty("adconfig.ad_p_news", "1");
    }

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop();
    }

    /**
     * row is an index among the list's attached child views, not an adapter position.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsWithdrawalsNewestFirst() throws Exception {
        MineFragmentTest.answerRight(13);
        MineFragmentTest.wxLogin();
        ApiProvider api = new ApiProvider();
        api.withdraw("0.3", "1", new ApiProvider.WithdrawListener());
        // The 0.3 withdrawal takes the balance from 1.3 to about 1.0; comparing with 1.01 instead
        // of equality leaves room for double rounding.
        TestServer.await(() -> UserStatusStore.getInstance().getMoney() < 1.01);
        api.withdraw("1", "2", new ApiProvider.WithdrawListener());
        // The second withdrawal of 1 leaves about 0, checked the same way below 0.01.
        TestServer.await(() -> UserStatusStore.getInstance().getMoney() < 0.01);

        // The token and the records travel over TLS.
        assertEquals("https", Uri.parse(new WdRecordRequest().buildUrl()).getScheme());
        WithDrawRecordActivity screen = Robolectric.buildActivity(WithDrawRecordActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.with_draw_recycle);
        // The rows fill in only after the list reply arrives, so the child count is polled.
        TestServer.await(() -> rows.getChildCount() == 2);
        assertEquals("微信提现1元", text(rows, 0, R.id.title));
        assertEquals("微信提现0.3元", text(rows, 1, R.id.title));
        // Row 1 is the older 0.3 withdrawal, and it shows the success status.
        assertEquals("提现成功", text(rows, 1, R.id.stat_tv));
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.wd_record_success),
                ((TextView) rows.getChildAt(0).findViewById(R.id.stat_tv)).getCurrentTextColor());

        // A recycled row bound to a record under review shows no icon and the plain status colour.
        Field field = WithDrawRecordActivity.class.getDeclaredField("records");
        field.setAccessible(true);
        List<WithDrawRecordActivity.WithdrawRecord> records = (List<WithDrawRecordActivity.WithdrawRecord>) field.get(screen);
        records.add(screen.new WithdrawRecord("微信提现2元", "", "审核中", "1", ""));
        RecyclerView.ViewHolder row = rows.getChildViewHolder(rows.getChildAt(0));
        // Position 2 is bound into the view holder of row 0, which already showed a successful
        // record. The icon and colour must therefore be reset on bind rather than kept from
        // before.
        rows.getAdapter().onBindViewHolder(row, 2);
        assertNull(((ImageView) row.itemView.findViewById(R.id.stat_icon)).getDrawable());
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.wd_record_pending),
                ((TextView) row.itemView.findViewById(R.id.stat_tv)).getCurrentTextColor());

        // The back button finishes the screen.
        screen.findViewById(R.id.back_press).performClick();
        assertTrue(screen.isFinishing());
    }
}
