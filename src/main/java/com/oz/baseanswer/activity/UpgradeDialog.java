/*
 * Upgrade prompt whose behaviour is driven by two int extras. When force equals 1 the prompt is
 * mandatory: it is shown on every start call, ignores back, and stays open after the button is
 * pressed. Any other force value marks "upgrade_key" when the dialog is created, so later
 * non-forced start calls return early. When appStore equals 1, the button sends the user to this
 * app's market page; otherwise the package at url is pre-downloaded on open and downloaded on the
 * button.
 */
package com.oz.baseanswer.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.oz.android.env.AppEnvironment;
import com.oz.baseanswer.R;
import com.oz.sdk.SdkUtils;
import com.oz.sdk.download.DownloadDialog;

public class UpgradeDialog extends BaseActivity implements View.OnClickListener {
  private String url;
  private String subTitle;
  private TextView subTitleView;
  private View upgradeButton;
  private int force;
  private int appStore;

  public static void start(Context context, String url, String subTitle, int force, int appStore) {

    // a non-forced upgrade is not shown again once its key has been marked
    if (force != 1 && SdkUtils.isKeyMarked(context, "upgrade_key")) {
      return;
    }
    Intent intent = new Intent();
    intent.setClass(context, UpgradeDialog.class);
    intent.putExtra("url", url);
    intent.putExtra("sub_title", subTitle);
    intent.putExtra("force", force);
    intent.putExtra("app_store", appStore);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.update_dialog_layout);

    url = getIntent().getStringExtra("url");
    subTitle = getIntent().getStringExtra("sub_title");
    this.force = getIntent().getIntExtra("force", 0);
    this.appStore = getIntent().getIntExtra("app_store", 0);
    // Marking happens here rather than in start, so the key is set only once the dialog is
    // actually created.
    if (this.force != 1) {
      SdkUtils.markKey(this, "upgrade_key");
    }

    if (this.appStore != 1) {
      DownloadDialog.preDownload(this, url, "版本升级", false, true);
    }

    subTitleView = findViewById(R.id.sub_title);
    upgradeButton = findViewById(R.id.upgrade_bt);

    subTitleView.setText(subTitle);
    upgradeButton.setOnClickListener(this);
  }

  @Override public void onBackPressed() {
    if (this.force != 1) {
      super.onBackPressed();
    }
  }

  @Override public void onClick(View v) {
    if (v == upgradeButton) {
      if (this.appStore == 1) {
        openMarket(this, getPackageName(), getMarketPackage());
        if (this.force != 1) {
          finish();
        }
      } else {
        DownloadDialog.startDownload(this, this.url, "版本升级");
        Toast.makeText(this, "正在下载,请稍后", Toast.LENGTH_LONG).show();
        if (this.force != 1) {
          finish();
        }
      }
    }
  }

  private void openMarket(Context context, String packageName, String market) {
    try {
      if (TextUtils.isEmpty(packageName)) {
        return;
      }
      // The market details URI names this app. When the market string is empty, no package is set,
      // so any app that handles market links may open it.
      Uri uri = Uri.parse("market://details?id=" + packageName);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      if (!TextUtils.isEmpty(market)) {
        intent.setPackage(market);
      }
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private String getMarketPackage() {
    // Picks the app store package by device maker. For makers not checked here it returns an empty
    // string, which leaves the market intent unpinned.
    if (AppEnvironment.isOppo()) {
      return "com.oppo.market";
    } else if (AppEnvironment.isHuawei()) {
      return "com.huawei.appmarket";
    } else if (AppEnvironment.isVivo()) {
      return "com.bbk.appstore";
    } else if (AppEnvironment.isXiaomi()) {
      return "com.xiaomi.market";
    } else {
      return "";
    }
  }
}
