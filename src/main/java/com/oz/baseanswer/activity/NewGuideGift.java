/*
 * Guide gift page with a single button. Both the button and back press close it with
 * RESULT_CANCELED, and they are logged as "c_pos" and "c_back" respectively.
 */
package com.oz.baseanswer.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.oz.baseanswer.R;
import com.oz.logger.EventLogger;

public class NewGuideGift extends BaseActivity implements View.OnClickListener {
  private View gotoButton;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.new_guide_gift);
    gotoButton = findViewById(R.id.goto_button);
    gotoButton.setOnClickListener(this);
  }

  @Override public void onBackPressed() {
    EventLogger.getInstance(this).logClick(traceId, getClass().getName(), "c_back");
    setResult(RESULT_CANCELED);
    finish();
  }

  @Override public void onClick(View v) {
    if (v == gotoButton) {
      // A tap that isFastClick flags returns early, so nothing is logged and the page stays open.
      if (isFastClick()) {
        return;
      }
      EventLogger.getInstance(this).logClick(traceId, getClass().getName(), "c_pos");
      setResult(RESULT_CANCELED);
      finish();
    }
  }
}
