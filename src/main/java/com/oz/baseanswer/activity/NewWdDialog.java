/*
 * Withdraw prompt started for a result: the caller passes a request code and a next-day flag, and
 * the flag picks both the background and the page tag. The amount shown is fixed text. Each time
 * the activity is created, the SDK is told that the withdraw prompt was shown. Back and the button
 * return different result codes, so the caller can react to which one closed it.
 */
package com.oz.baseanswer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oz.baseanswer.R;
import com.oz.logger.EventLogger;
import com.oz.sdk.SdkUtils;

public class NewWdDialog extends BaseActivity implements View.OnClickListener {
  private Button gotoButton;
  /**
   * Holds false until onCreate reads the "next_day" extra.
   */
  private boolean nextDay = false;
  private TextView rewardMoneyView;
  private View layoutView;

  public static void start(Activity activity, int code, boolean nextDay) {
    Intent intent = new Intent();
    intent.setClass(activity, NewWdDialog.class);
    intent.putExtra("next_day", nextDay);
    activity.startActivityForResult(intent, code);
  }

  @Override protected String getPageTag() {
    return nextDay ? "next_day" : "today";
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.s_m_w_d);

    rewardMoneyView = findViewById(R.id.reward_money);
    layoutView = findViewById(R.id.smwd_layout);

    nextDay = getIntent().getBooleanExtra("next_day", false);
    if (nextDay) {
      layoutView.setBackgroundResource(R.drawable.with_draw_next_bg);
    }

    gotoButton = findViewById(R.id.goto_button);
    gotoButton.setOnClickListener(this);

    String htmlStr = "<font color='#E53404'> 0.3元 </font>";
    htmlStr += "<font color='black'>提现</font>";

    rewardMoneyView.setText(Html.fromHtml(htmlStr));

    gotoButton.setText("立即提现");
    SdkUtils.onWithdrawShown(this, false);
  }

  @Override public void onBackPressed() {
    // RESULT_FIRST_USER marks a back-press exit; the button path below returns RESULT_CANCELED
    // instead.
    setResult(Activity.RESULT_FIRST_USER);
    finish();
  }

  @Override public void onClick(View v) {
    if (v == gotoButton) {
      if (isFastClick()) {
        return;
      }
      EventLogger.getInstance(this).logClick(traceId, getClass().getName(), "c_pos");
      setResult(Activity.RESULT_CANCELED);
      finish();
    }
  }
}
