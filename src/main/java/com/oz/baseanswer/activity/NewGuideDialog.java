/*
 * Guide dialog that shows a highlighted question-count target and closes on the earn button or on
 * back press, logging which of the two was used.
 */
package com.oz.baseanswer.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oz.baseanswer.R;
import com.oz.logger.EventLogger;

public class NewGuideDialog extends BaseActivity implements View.OnClickListener {
  private View earnMoneyButton;
  private TextView titleView;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.new_guide_dialog);

    earnMoneyButton = findViewById(R.id.earn_money);
    titleView = findViewById(R.id.title);

    titleView.setText(Html.fromHtml("答对<font color=\"#FF645E\"> 5 </font>道题"));

    earnMoneyButton.setOnClickListener(this);
  }

  @Override public void onBackPressed() {
    EventLogger.getInstance(this).logClick(traceId, getClass().getName(), "c_back");
    // Back and the earn button both return RESULT_CANCELED; only the logged click name, "c_back"
    // or "c_pos", tells them apart.
    setResult(RESULT_CANCELED);
    finish();
  }

  @Override public void onClick(View v) {
    if (v == earnMoneyButton) {
      // Taps that isFastClick flags are dropped before logging, so one real tap yields one log
      // entry.
      if (isFastClick()) {
        return;
      }
      EventLogger.getInstance(this).logClick(traceId, getClass().getName(), "c_pos");
      setResult(RESULT_CANCELED);
      finish();
    }
  }
}
