package com.oz.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.oz.baseanswer.MainActivity;
import com.oz.logger.EventLogger;
import com.oz.sdk.SdkUtils;
import com.oz.token.TokenManager;

import java.util.UUID;

/**
 * The launcher. Until the user has agreed to the terms it opens an agreement screen: the full
 * GuideSplashActivity the first time, the short DGuideSplashActivity dialog (for a result, over
 * this screen) on later starts. Both come back here with "should_init" once the user agrees.
 * An agreed user goes on to MainActivity.
 */
public class LoadingSplashActivity extends Activity {
    private static final int REQUEST_AGREEMENT = 1001;
    private static final String KEY_GUIDE_SHOWN = "guide_shown";

    private String sessionId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getClass().getName() + "_" + UUID.randomUUID() + "_" + System.currentTimeMillis();
        EventLogger.getInstance(this).onPageCreate(sessionId, getClass().getName());

        if (!SdkUtils.isAgreed(this)) {
            openAgreement();
            return;
        }

        // Right after agreeing, the token is set up before the main screen asks the server for
        // anything.
        if (getIntent().getBooleanExtra("should_init", false)) {
            TokenManager.getInstance().activate(SdkUtils.getDeviceToken(this), new TokenManager.SecureListener() {
                @Override
                public void onSecure(boolean secure) {
                    openMain();
                }
            });
        } else {
            openMain();
        }
    }

    private void openAgreement() {
        if (SdkUtils.isKeyMarked(this, KEY_GUIDE_SHOWN)) {
            startActivityForResult(new Intent(this, DGuideSplashActivity.class), REQUEST_AGREEMENT);
        } else {
            SdkUtils.markKey(this, KEY_GUIDE_SHOWN);
            startActivity(new Intent(this, GuideSplashActivity.class));
            finish();
        }
    }

    /**
     * DGuideSplashActivity has either started a new LoadingSplashActivity (agreed) or been declined;
     * either way this one is done.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AGREEMENT) {
            finish();
        }
    }

    /**
     * A tap on the app's notification brings an already running main screen to the front instead of
     * opening a second one.
     */
    private void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent().getBooleanExtra("is_notification", false)) {
            EventLogger.getInstance(this).logClick(sessionId, getClass().getName(), "c_notification");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogger.getInstance(this).onPageDestroy(sessionId, getClass().getName());
    }
}
