package com.oz.baseanswer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oz.baseanswer.model.WxLoginEvent;
import com.oz.baseanswer.provider.ApiProvider;
import com.oz.baseanswer.wx.WxApiManager;
import com.oz.sdk.http.HttpClient;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * WeChat's callback screen: WeChat starts it with the result of the login request sent by
 * WxApiManager.sendLoginRequest. For a granted login it trades the code for an access token and
 * the user's profile at WeChat's OAuth API (base address from the "wx.api.base" system property),
 * signs in at the app's server with ApiProvider.wxLogin, and posts WxLoginEvent so the login
 * dialog closes. The screen itself closes at once; the requests run on a background thread.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WeChat may start this screen in a new process, where nothing has registered yet.
        WxApiManager.getInstance().register(getApplicationContext());
        WxApiManager.getInstance().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WxApiManager.getInstance().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a granted login carries a code; a cancelled or denied one leaves the dialog open.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK
                && !TextUtils.isEmpty(((SendAuth.Resp) resp).code)) {
            final String code = ((SendAuth.Resp) resp).code;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    login(code);
                }
            }).start();
        }
    }

    private static void login(String code) {
        String base = System.getProperty("wx.api.base", "https://api.weixin.qq.com");
        try {
            JSONObject token = JSON.parseObject(get(base + "/sns/oauth2/access_token?appid=" + WxApiManager.appId
                    + "&secret=" + WxApiManager.appSecret
                    + "&code=" + code
                    + "&grant_type=authorization_code"));
            // An error reply has errcode and errmsg instead of a token.
            if (TextUtils.isEmpty(token.getString("access_token"))) {
                return;
            }
            JSONObject user = JSON.parseObject(get(base + "/sns/userinfo?access_token=" + token.getString("access_token")
                    + "&openid=" + token.getString("openid")));
            if (TextUtils.isEmpty(user.getString("openid"))) {
                return;
            }
            new ApiProvider().wxLogin(user.getString("city"), user.getString("country"), user.getString("headimgurl"),
                    user.getString("nickname"), user.getString("openid"), user.getString("province"),
                    user.getString("sex"), user.getString("unionid"));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Posted on the main thread, since the login dialog finishes itself on receipt.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new WxLoginEvent());
            }
        });
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            return HttpClient.read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }
}
