/*
 * Activity shown as a centered toast: start passes the message as the "text" extra, onCreate shows
 * it, and either a two-second timer or any touch closes it.
 */
package com.oz.baseanswer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oz.baseanswer.R;

public class CenterToast extends BaseActivity {
  public static void start(Context context, String text) {
    Intent intent = new Intent();
    intent.setClass(context, CenterToast.class);
    // A null or empty message is replaced by a fixed fallback text, so the view is never left
    // blank.
    intent.putExtra("text", TextUtils.isEmpty(text) ? "未知错误" : text);
    // NEW_TASK lets callers start this from a non-Activity context, such as the application
    // context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.center_toast);

    String text = getIntent().getStringExtra("text");
    TextView titleView = findViewById(R.id.title);
    titleView.setText(text);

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
