/*
 * Dialog activity asking the user to log in before going on. The login button sends a request
 * through WxApiManager and leaves the dialog open. The dialog closes when a WxLoginEvent arrives
 * on the default EventBus, which it registers with in onCreate and leaves in onDestroy. Close and
 * back log their own click and finish with RESULT_CANCELED.
 */
package com.oz.baseanswer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.oz.baseanswer.R;
import com.oz.baseanswer.model.WxLoginEvent;
import com.oz.baseanswer.wx.WxApiManager;
import com.oz.logger.EventLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 未登录，先微信登录界面
 */
public class WxLoginDialog extends BaseActivity implements View.OnClickListener {
    private View closeButton;
    private View loginButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_login_layout);
        closeButton = findViewById(R.id.close_bt);
        loginButton = findViewById(R.id.login_bt);
        closeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Because the subscription is sticky, an event posted before this screen opened also closes it
     * as soon as it registers. No result is set here, so the caller gets the default
     * RESULT_CANCELED.
     */
    @Subscribe(sticky = true)
    public void onEventRefresh(WxLoginEvent event) {
        finish();
    }

    @Override
    public void onBackPressed() {
        EventLogger.getInstance(this).logClick(traceId, getClass().getName(), "c_back");
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            // Debounced, so a double tap within 1500 ms sends only one login request.
            if (isFastClick()) {
                return;
            }
            WxApiManager.getInstance().sendLoginRequest();
            EventLogger.getInstance(this).logClick(traceId, getClass().getName(), "c_pos");
        } else if (v == closeButton) {
            if (isFastClick()) {
                return;
            }
            EventLogger.getInstance(this).logClick(traceId, getClass().getName(), "c_close");
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it the bus would keep a reference to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
