package com.oz.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ans.WebViewActivity;
import com.oz.logger.EventLogger;
import com.oz.sdk.AppContext;
import com.oz.sdk.SdkUtils;

import java.util.UUID;

public class DGuideSplashActivity extends Activity implements View.OnClickListener {

    private volatile boolean finished = false;

    private TextView disagreeButton;
    private View agreeButton;
    private TextView protocolText;
    private String sessionId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dguide_activity_layout);

        sessionId = this.getClass().getName() + "_" + UUID.randomUUID() + "_" + System.currentTimeMillis();

        agreeButton = findViewById(R.id.button_agree);
        disagreeButton = findViewById(R.id.button_disagree);
        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);

        String userAgreementUrl = "https://camera.company.example/index/userAgreement.do?type=" + AppContext.getContext().getPackageName();
        String privacyUrl = "https://camera.company.example/index/article.do?type=" + AppContext.getContext().getPackageName();
        protocolText = findViewById(R.id.line_3);
        SpannableString spannableString = new SpannableString("3.\u60A8\u53EF\u4EE5\u70B9\u51FB\u67E5\u770B\u5B8C\u6574\u7684\u300A\u7528\u6237\u534F\u8BAE\u300B" + "\u548C" + "\u300A\u9690\u79C1\u6761\u6B3E\u300B\u3002");
        Intent userAgreementIntent = new Intent(this, WebViewActivity.class);
        userAgreementIntent.putExtra("web_view_url", userAgreementUrl);
        spannableString.setSpan(new IntentSpan(userAgreementIntent), 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Intent privacyIntent = new Intent(this, WebViewActivity.class);
        privacyIntent.putExtra("web_view_url", privacyUrl);
        spannableString.setSpan(new IntentSpan(privacyIntent), 19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        protocolText.setText(spannableString);
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());

        EventLogger.getInstance(this).onPageCreate(sessionId, this.getClass().getName());
    }

    public class IntentSpan extends ClickableSpan implements ParcelableSpan {

        private Intent intent;

        public IntentSpan(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#1E88E5"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            widget.getContext().startActivity(intent);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public void writeToParcelInternal(Parcel dest, int flags) {
        }

        @Override
        public int getSpanTypeId() {
            return 100;
        }

        @Override
        public int getSpanTypeIdInternal() {
            return 100;
        }
    }

    private synchronized void launchLoading() {
        if (finished) {
            return;
        }

        finished = true;

        Intent intent = new Intent();
        intent.setClass(this, LoadingSplashActivity.class);
        intent.putExtra("should_init", true);
        startActivity(intent);
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventLogger.getInstance(this).onPageDestroy(sessionId, this.getClass().getName());
    }

    @Override
    public void onClick(View v) {
        if (agreeButton == v) {
            SdkUtils.setAgreed(this);

            EventLogger.getInstance(this).logClick(sessionId, this.getClass().getName(), "c_pos");

            launchLoading();
        } else if (disagreeButton == v) {
            EventLogger.getInstance(this).logClick(sessionId, this.getClass().getName(), "c_neg");

            finish();
        }
    }
}
