/*
 * Reminder dialog started for a result with the caller's request code. It has one button and
 * reports how it was closed through the result code.
 */
package com.oz.baseanswer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.oz.baseanswer.R;
import com.oz.logger.EventLogger;

public class TodayWithDrawRemind extends BaseActivity implements View.OnClickListener {
  private View gotoButton;

  public static void start(Activity activity, int code) {
    Intent intent = new Intent();
    intent.setClass(activity, TodayWithDrawRemind.class);
    activity.startActivityForResult(intent, code);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.today_wd_remind);

    gotoButton = findViewById(R.id.goto_button);
    gotoButton.setOnClickListener(this);
  }

  @Override public void onBackPressed() {
    EventLogger.getInstance(this).logClick(traceId, getClass().getName(), "c_back");
    // Back press returns RESULT_FIRST_USER, while the button returns RESULT_CANCELED. Both exits
    // are also logged, as "c_back" or "c_pos", so the caller can tell them apart.
    setResult(RESULT_FIRST_USER);
    finish();
  }

  @Override public void onClick(View v) {
    if (v == gotoButton) {
      if (isFastClick()) {
        return;
      }
      EventLogger.getInstance(this).logClick(traceId, getClass().getName(), "c_pos");
      setResult(RESULT_CANCELED);
      finish();
    }
  }
}
