/*
 * Robolectric tests of the settings screen in money mode, each run against a test server that is
 * started per test with a user already logged in through WeChat. setUp sends the login and waits
 * until UserStatusStore holds the WeChat flag "1". One test taps the login button and waits for
 * its label to change. The other follows the unregister row into UnregisterAccount and waits for
 * that page to finish. Both then expect the flag to read "0".
 */
package com.oz.baseanswer.activity;

import android.content.Intent;
import android.widget.Button;

import com.oz.baseanswer.R;
import com.oz.baseanswer.TestServer;
import com.oz.baseanswer.UserStatusStore;
import com.oz.baseanswer.provider.ApiProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 10 in money mode, where the settings screen (SettingActivity, opened from the mine page) also
 * offers logout and unregister: both reach the server stand-in and end the WeChat login.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    static {
        // Set in a static block so the property is in place before Robolectric creates the
        // application and any activity.
        System.setProperty("adconfig.ad_p_news", "1");
    }

    @Before
    public void setUp() throws Exception {
        // The server must be running before the login request on the next line is sent.
        TestServer.start();
        new ApiProvider().wxLogin("深圳", "中国", "", "微信用户", "openid1", "广东", "1", "union1");
        // wxLogin returns before its reply is handled, so waiting on the stored flag keeps a test
        // from opening the screen while still logged out.
        TestServer.await(() -> "1".equals(UserStatusStore.getInstance().getIsWeixin()));
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop();
    }

    @Test
    public void logoutReachesServerAndClearsLogin() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        final Button button = settings.findViewById(R.id.login_bt);
        // While logged in, the button carries the logout label; after logout the same button
        // switches to the log-in label.
        assertEquals("退出登录", button.getText().toString());

        button.performClick();
        // The click only starts the request, so the label change is the sign that the reply was
        // handled before the flag is read.
        TestServer.await(() -> "立即登陆".equals(button.getText().toString()));
        assertEquals("0", UserStatusStore.getInstance().getIsWeixin());
    }

    @Test
    public void unregisterReachesServerAndCloses() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.unregister_layout).performClick();
        // The unregister row starts UnregisterAccount; its intent is taken from the shadow and
        // replayed into a real activity.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(UnregisterAccount.class.getName(), intent.getComponent().getClassName());

        final UnregisterAccount page = Robolectric.buildActivity(UnregisterAccount.class, intent).setup().get();
        page.findViewById(R.id.unregister_bt).performClick();
        // The page finishing is the signal that the unregister reply came back.
        TestServer.await(page::isFinishing);
        // the server dropped the account, so its status is a fresh user's
        assertEquals("0", UserStatusStore.getInstance().getIsWeixin());
    }
}
