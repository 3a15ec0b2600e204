/*
 * Tests WeChat login against TestServer with no WeChat app present, by building WXEntryActivity
 * directly from an intent shaped like WeChat's reply. setUp builds MainActivity, waits until the
 * user status reads "0", opens WxLoginDialog and taps its login button, which only shows the
 * no-client toast. A granted response carrying a code must close the dialog, store a token
 * beginning with "wx" and turn the status to "1". A cancelled response, or one with an empty code,
 * must leave the dialog, the token and the status unchanged.
 */
package com.oz.baseanswer.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oz.baseanswer.MainActivity;
import com.oz.baseanswer.R;
import com.oz.baseanswer.TestServer;
import com.oz.baseanswer.UserStatusStore;
import com.oz.baseanswer.activity.WxLoginDialog;
import com.oz.baseanswer.wx.WxApiManager;
import com.oz.sdk.SdkUtils;
import com.oz.token.TokenManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Job 11: WeChat login. WeChat's part is played by starting the callback activity with the intent
 * WeChat sends back (a SendAuth.Resp, with the SDK's sender fields and checksum).
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * The login dialog is built in setUp; each test checks whether the WeChat callback closed it.
     */
    private WxLoginDialog dialog;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, -1));
        SdkUtils.setAgreed(RuntimeEnvironment.getApplication());
        // MainActivity registers the app with WeChat's SDK (WxApiManager.register)
        Robolectric.buildActivity(MainActivity.class).setup();
        // The wait holds until the store reports "0", the baseline the cancelled case asserts is
        // unchanged.
        TestServer.await(() -> "0".equals(UserStatusStore.getInstance().getIsWeixin()));
        dialog = Robolectric.buildActivity(WxLoginDialog.class).setup().get();
        dialog.findViewById(R.id.login_bt).performClick();
        // no WeChat app on this device: the SDK sends nothing and the user is told
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop();
    }

    @Test
    public void grantedLoginSignsInSavesTokenAndClosesDialog() throws Exception {
        assertFalse(dialog.isFinishing());
        // as when WeChat starts the callback in a new process: nothing has registered with the SDK
        WxApiManager.instance = null;
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_OK, "wxcode1")).setup();
        // The dialog closing and the new token may arrive at different times, so both are polled
        // together until both hold.
        TestServer.await(() -> dialog.isFinishing() && TokenManager.getInstance().getToken().startsWith("wx"));
        TestServer.await(() -> "1".equals(UserStatusStore.getInstance().getIsWeixin()));
    }

    @Test
    public void cancelledOrCodelessLoginLeavesDialogOpen() throws Exception {
        // The token is captured before either response so the test can show that neither one
        // replaced it.
        String token = TokenManager.getInstance().getToken();
        // The cancelled response carries a real code, so only errCode can be what stops it.
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, "wxcode2")).setup();
        // This response is ERR_OK but its code is empty, so only the missing code can be what
        // stops it.
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_OK, "")).setup();
        // settle lets any server call these responses started finish before the unchanged state is
        // asserted.
        TestServer.settle();
        assertFalse(dialog.isFinishing());
        assertEquals(token, TokenManager.getInstance().getToken());
        assertEquals("0", UserStatusStore.getInstance().getIsWeixin());
    }

    /** The intent WeChat starts the app's WXEntryActivity with, carrying resp. */
    private static Intent fromWeChat(int errCode, String code) {
        // errCode, code and state are the fields the tests vary or need. toBundle then writes them
        // into the extras the callback reads.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The content names this app's appId; the same string is also passed to the checksum call
        // below.
        String content = "weixin://sendresp?appid=" + WxApiManager.appId;
        // This value goes into both the sdkVersion extra and the checksum call, so the two stay in
        // step.
        int sdkVersion = 638058496;
        Context app = RuntimeEnvironment.getApplication();
        return new Intent(app, WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
    }
}
