/*
 * Account removal screen: the unregister button sends the request through ApiProvider, and the
 * back view simply closes the page. Both are guarded against rapid repeat taps by isFastClick.
 */
package com.oz.baseanswer.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.oz.baseanswer.R;
import com.oz.baseanswer.provider.ApiProvider;
import com.oz.baseanswer.provider.unregister.UnregisterResponse;

public class UnregisterAccount extends BaseActivity implements View.OnClickListener {
  private View unregisterButton;
  private View backPressView;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.unregister_account);

    unregisterButton = findViewById(R.id.unregister_bt);
    backPressView = findViewById(R.id.back_press);

    unregisterButton.setOnClickListener(this);
    backPressView.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    if (v == unregisterButton) {
      if (isFastClick()) {
        return;
      }
      unregister();
    } else if (v == backPressView) {
      if (isFastClick()) {
        return;
      }
      finish();
    }
  }

  private void unregister() {
    // The page closes only once the listener is called. The UnregisterResponse it receives is not
    // inspected, so the page closes whatever that response contains.
    new ApiProvider().unregister(new ApiProvider.UnregisterListener() {
      @Override public void onUnregister(UnregisterResponse bean) {
        finish();
      }
    });
  }
}
