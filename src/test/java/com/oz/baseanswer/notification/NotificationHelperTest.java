package com.oz.baseanswer.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oz.baseanswer.MainActivity;
import com.oz.baseanswer.R;
import com.oz.baseanswer.TestServer;
import com.oz.baseanswer.fragment.MineFragmentTest;
import com.oz.sdk.SdkUtils;
import com.oz.sdk.config.ScreenInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: the status notification shows the balance and the count left. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    static {
        System.setProperty("adconfig.ad_p_news", "1");
    }

    private static String statusText(Application app) {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(manager).size());
        Notification posted = shadowOf(manager).getNotification(1001);
        TextView sub = posted.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.sub_title);
        return sub.getText().toString().replaceAll("\\s", "");
    }

    @Test
    public void showsBalanceAndCountLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Posted at the application's start, before the server has told anything.
        assertEquals("余额:0元,再答30题,就可以提现", statusText(app));

        TestServer.start();
        try {
            MineFragmentTest.answerRight(1);
            // The store keeps the balance and the count left for the notification (off the main thread).
            TestServer.await(() -> "4".equals(ScreenInfo.getInstance().getString("user_next_n")));
            SdkUtils.setAgreed(app);
            // The main screen refreshes the notification when it is destroyed.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            assertEquals("余额:0.1元,再答4题,就可以提现", statusText(app));
        } finally {
            TestServer.stop();
        }
    }
}
