/*
 * Red-packet opening page. Creating it records the current reward code in AnswerPrefs as
 * force-popped. Tapping the packet hands over to SmWdDialog, while the close button or back press
 * just leaves. start does nothing when given a null activity.
 */
package com.oz.baseanswer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.oz.baseanswer.R;
import com.oz.baseanswer.RewardPrefs;
import com.oz.baseanswer.prefs.AnswerPrefs;
import com.oz.logger.EventLogger;

public class RedPacOpen extends BaseActivity implements View.OnClickListener {
  public static void start(Activity activity) {
    if (activity == null) {
      return;
    }
    Intent intent = new Intent();
    intent.setClass(activity, RedPacOpen.class);
    activity.startActivity(intent);
  }

  private View closePageView;
  private View redPacBackgroundView;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.red_pac_open);

    closePageView = findViewById(R.id.close_page);
    redPacBackgroundView = findViewById(R.id.red_pac_bg_layout);

    redPacBackgroundView.setOnClickListener(this);
    closePageView.setOnClickListener(this);

    String rewardCode = RewardPrefs.getInstance().getCode();
    // The mark is written as soon as the page is created, before any tap, so it holds even if the
    // user closes the page right away.
    AnswerPrefs.getInstance(this).markForcePop(rewardCode);
  }

  @Override public void onBackPressed() {
    EventLogger.getInstance(this).logClick(traceId, getClass().getName(), "c_back");
    setResult(RESULT_CANCELED);
    finish();
  }

  @Override public void onClick(View v) {
    if (v == closePageView) {
      if (isFastClick()) {
        return;
      }
      EventLogger.getInstance(this).logClick(traceId, getClass().getName(), "c_close");
      setResult(RESULT_CANCELED);
      finish();
    } else if (v == redPacBackgroundView) {
      if (isFastClick()) {
        return;
      }
      EventLogger.getInstance(this).logClick(traceId, getClass().getName(), "c_pos");
      // A tap on the packet opens SmWdDialog, which reads its own data from RewardPrefs, and then
      // closes this page; this path sets no result.
      Intent intent = new Intent();
      intent.setClass(this, SmWdDialog.class);
      startActivity(intent);
      finish();
    }
  }
}
