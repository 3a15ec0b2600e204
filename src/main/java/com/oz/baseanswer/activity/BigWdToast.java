/*
 * Full-screen toast that tells the user how much money is still missing before a withdrawal, then
 * closes itself after two seconds or on the first touch. onCreate builds the shortfall from two
 * values: the target amount, which RewardPrefs keeps as a string, and the current balance from
 * UserStatusStore.
 */
package com.oz.baseanswer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oz.baseanswer.R;
import com.oz.baseanswer.RewardPrefs;
import com.oz.baseanswer.UserStatusStore;

import java.text.DecimalFormat;

public class BigWdToast extends BaseActivity {
  public static void start(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, BigWdToast.class);
    context.startActivity(intent);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.big_wd_toast);

    TextView titleView = findViewById(R.id.title);

    String moneyStr = RewardPrefs.getInstance().getMoney();
    String htmlStr = "<font color='#ffffff'>余额不足</font>";
    // The shortfall is the target minus the balance, with two decimals: a target of "10" and a
    // balance of 3.5 give "6.50". If parsing throws, for example on a null or non-numeric string,
    // the plain fallback message set above is shown instead.
    try {
      double money = Double.parseDouble(moneyStr);
      htmlStr =
          "<font color='#ffffff'>余额不足,还差</font>" + "<font color='#F9D904'>" + new DecimalFormat("0.00").format(
              money - UserStatusStore.getInstance().getMoney()) + "元</font>";
      htmlStr += "<font color='#ffffff'>可提现</font>";
    } catch (Exception ignored) {
    }
    titleView.setText(Html.fromHtml(htmlStr));

    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        finish();
      }
    }, 2 * 1000);
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    // One gesture delivers several events here, and onTouchEvent may run for the same touch, so
    // finishIfActive keeps this to a single finish call.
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
