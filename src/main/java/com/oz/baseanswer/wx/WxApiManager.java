/*
 * Holds the WeChat Open SDK handle used to start a login and to pass callback intents on to a
 * handler. register creates the IWXAPI and registers it with the static appId. sendLoginRequest
 * registers lazily with the application context when needed. If WeChat is missing, it shows a
 * toast and stops; otherwise it sends a snsapi_userinfo auth request. handleIntent needs register
 * to have run first.
 */
package com.oz.baseanswer.wx;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.oz.sdk.AppContext;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxApiManager {

    /**
     * The instance is created eagerly and is public, so getInstance's null check matters only if
     * the field is reset to null.
     */
    public static WxApiManager instance = new WxApiManager();

    private IWXAPI api;

    public static WxApiManager getInstance() {
        if (instance == null) instance = new WxApiManager();
        return instance;
    }

    public void register(Context context) {
        api = WXAPIFactory.createWXAPI(context, WxApiManager.appId, false);
        api.registerApp(WxApiManager.appId);
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler iwxapiEventHandler) {
        api.handleIntent(intent, iwxapiEventHandler);
    }

    public static String appId = "YOUR_WECHAT_APP_ID";

    public static String appSecret = "YOUR_WECHAT_APP_SECRET";

    public void sendLoginRequest() {
        if (api == null) register(AppContext.getContext());
        if (!api.isWXAppInstalled()) {
            Toast.makeText(AppContext.getContext(), "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk";
        api.sendReq(req);
    }
}
