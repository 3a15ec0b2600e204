/*
 * Builds the settings screen: it binds the layout's views in bindView, sets the login button label
 * from the stored status, and routes every tap through the single onClick handler. Login and
 * logout change the button through stateHandler, which keeps the label and the loginState field in
 * step. The privacy and user-agreement rows open WebViewActivity on a URL made from this app's
 * package name. The unregister row opens UnregisterAccount, and back finishes the host activity.
 */
package com.oz.baseanswer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ans.WebViewActivity;
import com.ans.ui.BaseFragment;
import com.oz.ad.AdConfig;
import com.oz.baseanswer.R;
import com.oz.baseanswer.UserStatusStore;
import com.oz.baseanswer.activity.UnregisterAccount;
import com.oz.baseanswer.provider.ApiProvider;
import com.oz.baseanswer.provider.logout.LogoutResponse;
import com.oz.baseanswer.wx.WxApiManager;
import com.oz.sdk.AppContext;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

    private Button loginButton;

    private View privacyLayout;

    private View userPrivacyLayout;

    private View unregisterLayout;

    private View backView;

    /**
     * Holds "1" while the button offers logout and any other value (empty or null) while it offers
     * login, so onClick can choose the action.
     */
    String loginState;

    /**
     * The no-argument Handler binds to the looper of the thread that builds this fragment, so
     * label changes posted here run on that thread. Message 1 resets to the login state and
     * message 2 sets the logout state.
     */
    private Handler stateHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                loginButton.setText("立即登陆");
                loginState = "";
            } else if (msg.what == 2) {
                loginButton.setText("退出登录");
                loginState = "1";
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void bindView(View rootView) {
        this.loginButton = rootView.findViewById(R.id.login_bt);
        this.userPrivacyLayout = rootView.findViewById(R.id.user_privacy_layout);
        this.privacyLayout = rootView.findViewById(R.id.privacy_layout);
        this.unregisterLayout = rootView.findViewById(R.id.unregister_layout);
        this.backView = rootView.findViewById(R.id.back);
        // The stored value "1" selects the logout label, and anything else, including null,
        // selects the login label.
        loginState = UserStatusStore.getInstance().getIsWeixin();
        if ("1".equals(loginState)) {
            loginButton.setText("退出登录");
        } else {
            loginButton.setText("立即登陆");
        }


        this.loginButton.setOnClickListener(this);
        this.userPrivacyLayout.setOnClickListener(this);
        this.privacyLayout.setOnClickListener(this);
        this.unregisterLayout.setOnClickListener(this);
        this.backView.setOnClickListener(this);

        //没有该功能
        if (TextUtils.isEmpty(AdConfig.getInstance().getString("ad_p_news"))) {
            unregisterLayout.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
            backView.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {
        if (this.loginButton == v) {
            // Branches on the cached loginState, not on a fresh read from UserStatusStore.
            if ("1".equals(loginState)) {
                ApiProvider apiProvider = new ApiProvider();
                apiProvider.logout(new ApiProvider.LogoutListener() {
                    @Override
                    public void onLogout(LogoutResponse response) {
                        // The logout callback may not run on the UI thread, so the update goes
                        // through stateHandler instead of touching the button here.
                        stateHandler.sendEmptyMessage(1);
                    }
                });
            } else {
                WxApiManager.getInstance().sendLoginRequest();
                // The label switches to logout right after the request is sent, without waiting
                // for any login result.
                stateHandler.sendEmptyMessage(2);
            }
        } else
        if (this.privacyLayout == v) {
            Intent intent = new Intent();
            // The package name is appended as the type parameter, so each app built from this code
            // gets its own page. The two extras ask WebViewActivity to block ads except for URLs
            // matching "wapzk".
            intent.putExtra("web_view_url", "https://docs.example/index/article.do?type=" + AppContext.getContext().getPackageName());
            intent.putExtra("web_view_block_ad", true);
            intent.putExtra("block_url_except", "wapzk");
            intent.setClass(getActivity(), WebViewActivity.class);
            startActivity(intent);
        } else if (this.userPrivacyLayout == v) {
            String userAgreementUrl = "https://docs.example/index/userAgreement.do?type=" + AppContext.getContext().getPackageName();
            Intent intent = new Intent();
            intent.putExtra("web_view_url", userAgreementUrl);
            intent.putExtra("web_view_block_ad", true);
            intent.putExtra("block_url_except", "wapzk");
            intent.setClass(getActivity(), WebViewActivity.class);
            startActivity(intent);
        } else if (this.unregisterLayout == v) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), UnregisterAccount.class);
            startActivity(intent);
        } else if (this.backView == v) {
            // getActivity() returns null once the fragment is detached, and then this call throws.
            getActivity().finish();
        }
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void onVisibleResume() {

    }
}
