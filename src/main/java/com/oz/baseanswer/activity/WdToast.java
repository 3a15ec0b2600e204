/*
 * Toast-like activity that shows the remaining withdrawal chances from the "time" extra as colored
 * HTML text. It closes itself after 2000 ms or on the first touch, whichever comes first.
 */
package com.oz.baseanswer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oz.baseanswer.R;

public class WdToast extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wd_toast);
        TextView title = findViewById(R.id.title);
        // A missing extra gives null, and string concatenation then shows it as the text "null".
        String time = getIntent().getStringExtra("time");
        String color0 = "<font color='#FED647'>";
        String last = "</font>";
        String timePrefix = color0 + "-提现机会还剩" + last + "<font color='#FF5D3E'> <big> ";
        String color1 = "<font color='#FED647'>";
        String end = "-"+last;
        title.setText(Html.fromHtml(timePrefix + time + "</big> " + last + color1 + end));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        dismissIfNotFinishing();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismissIfNotFinishing();
        return super.onTouchEvent(event);
    }

    /**
     * The isFinishing check keeps finish from running again when both touch overrides see the same
     * event.
     */
    public void dismissIfNotFinishing() {
        if (!isFinishing()) {
            finish();
        }
    }
}
