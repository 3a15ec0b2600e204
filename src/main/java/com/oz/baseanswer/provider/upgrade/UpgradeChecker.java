/*
 * Asks the server whether a newer build of the running app exists and reports one through a
 * callback. checkUpgrade fills an UpgradeRequest with the branch, token, package name and version,
 * then sends it on the shared HTTP client. The anonymous HttpCallback parses the reply with
 * fastjson. On success it calls the UpgradeCallback only when the reply flags an update, and that
 * is the only place the callback is called.
 */
package com.oz.baseanswer.provider.upgrade;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.oz.android.branch.BranchProvider;
import com.oz.sdk.AppContext;
import com.oz.sdk.http.HttpCallback;
import com.oz.sdk.http.HttpResponse;
import com.oz.token.TokenManager;
import com.oz.util.AppUtils;

public class UpgradeChecker {


    public static void checkUpgrade(Context context, final UpgradeCallback callback) {
        UpgradeRequest req = new UpgradeRequest();
        req.setBranch(BranchProvider.getBranch());
        req.setToken(TokenManager.getInstance().getToken());
        req.setPackageName(context.getPackageName());
        req.setVersion_code((int) AppUtils.getVersionCode(context));
        req.setVersion_name(AppUtils.getVersionName(context));
        AppContext.getHttpClient().send(req, new HttpCallback() {
            @Override
            protected HttpResponse parse(String json) {
                return parseResponse(json);
            }

            @Override
            protected void onSuccess(HttpResponse response) {
                // A parsed object of any other type is dropped silently, so the caller hears
                // nothing.
                if (!(response instanceof UpgradeResponse)) {
                    return;
                }
                UpgradeResponse upgradeResponse = (UpgradeResponse) response;
                // The callback fires only when version_update is true; its arguments are desc,
                // force, url and app_store, in that order.
                if (upgradeResponse.getData().getList().isVersion_update()) {
                    callback.onUpdateFound(upgradeResponse.getData().getList().getDesc(), upgradeResponse.getData().getList().getForce(), upgradeResponse.getData().getList().getUrl(), upgradeResponse.getData().getList().getApp_store());
                }

            }

            protected UpgradeResponse parseResponse(String json) {
                // getType() comes from HttpCallback and sets the class fastjson builds, which
                // onSuccess then checks.
                return JSON.parseObject(json, getType());
            }
        });

    }

    /**
     * Default is a no-op; callers override onUpdateFound to act on a found update.
     */
    public static class UpgradeCallback {
        public void onUpdateFound(String desc, int versionForce, String apkUrl, int appStore) {
        }
    }

}
