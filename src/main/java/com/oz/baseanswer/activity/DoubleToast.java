/*
 * Toast-style activity that congratulates the user on a multiplied reward. It reads the multiplier
 * and the amount from the "double_times" and "reward_money" extras and closes after two seconds or
 * on any touch.
 */
package com.oz.baseanswer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oz.baseanswer.R;

public class DoubleToast extends BaseActivity {
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.double_toast);

    // Both extras default to zero when absent, so the text then reads "0.0" and "0.00".
    double times = getIntent().getDoubleExtra("double_times", 0.0);
    double money = getIntent().getDoubleExtra("reward_money", 0);
    // The amount gets two decimals and the multiplier one: times 2.0 and money 0.3 render as "2.0"
    // and "0.30", each wrapped in a highlighted font tag.
    String moneyStr = String.format("%.2f", money);
    StringBuilder builder = new StringBuilder();
    builder.append("恭喜获得")
        .append("<font color=\"#EFEC2F\"> ")
        .append(String.format("%.1f", times))
        .append(" </font>")
        .append("倍奖励")
        .append("<br>")
        .append("奖励")
        .append("<font color=\"#EFEC2F\"> ")
        .append(moneyStr)
        .append(" </font>")
        .append("元");
    TextView textView = findViewById(R.id.text);
    textView.setText(Html.fromHtml(builder.toString()));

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

  public void finishIfActive() {
    if (!isFinishing()) {
      finish();
    }
  }
}
