/*
 * Short-lived reminder activity whose "type" extra selects the text, text color and icon; the type
 * values are listed above onCreate. It closes itself after two seconds or on the first touch.
 */
package com.oz.baseanswer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oz.baseanswer.R;

public class RemindToast extends BaseActivity {
  private TextView textView;

  private String reason;
  private int type;

  // type 0：余额不足 1：红包领取成功 2：提现失败
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.remind_toast);

    // A missing type defaults to 0, the insufficient-balance reminder. Any value other than 0, 1
    // or 2 leaves the text and icon as the layout defines them.
    type = getIntent().getIntExtra("type", 0);
    reason = getIntent().getStringExtra("reason");
    textView = findViewById(R.id.text);

    if (type == 0) {
      textView.setTextColor(getResources().getColor(R.color.remind_no_money));
      textView.setText("余额不足");
      ((ImageView) findViewById(R.id.icon)).setImageResource(R.drawable.remind_no_money);
    } else if (type == 1) {
      textView.setTextColor(getResources().getColor(R.color.remind_red_pac_success));
      textView.setText("红包领取成功");
      ((ImageView) findViewById(R.id.icon)).setImageResource(R.drawable.remind_red_pac);
    } else if (type == 2) {
      textView.setTextColor(getResources().getColor(R.color.remind_red_pac_success));
      // Only type 2 shows the caller's "reason" extra; types 0 and 1 ignore it.
      textView.setText(reason);
      ((ImageView) findViewById(R.id.icon)).setImageResource(R.drawable.remind_wd_failed);
    }

    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        finish();
      }
    }, 2 * 1000);
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    finishIfActive();
    return super.dispatchTouchEvent(ev);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    finishIfActive();
    return super.onTouchEvent(event);
  }

  /**
   * Both touch overrides call this, and one gesture delivers several events, so the isFinishing
   * check keeps finish to a single call per close.
   */
  public void finishIfActive() {
    if (!isFinishing()) {
      finish();
    }
  }
}
