/*
 * Settings screen that only inflates its layout. On devices that DeviceUtil flags, it pads the
 * content view down by the status bar height so the content does not sit under the status bar.
 */
package com.oz.baseanswer.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.oz.baseanswer.R;
import com.oz.util.DeviceUtil;

public class SettingActivity extends BaseActivity {
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.settings_activity);
    if (DeviceUtil.needsStatusBarPadding(this)) {
      findViewById(android.R.id.content).setPadding(0, (int) UIUtils.getStatusBarHeight(this), 0,
          0);
    }
  }
}
