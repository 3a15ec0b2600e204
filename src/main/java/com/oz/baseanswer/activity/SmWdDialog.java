/*
 * Withdraw or red-packet dialog whose text and button action depend on a type string stored in
 * RewardPrefs. onCreate fills in the amount and labels for types "1" to "4". onClick logs the tap
 * with the type, then either shows BigWdToast or asks ApiProvider for the red packet; once the
 * listener fires, it posts an EventBus event and finishes. The same type string serves as the page
 * tag.
 */
package com.oz.baseanswer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oz.baseanswer.R;
import com.oz.baseanswer.RewardPrefs;
import com.oz.baseanswer.model.ChangeTabEvent;
import com.oz.baseanswer.model.RedPackageEvent;
import com.oz.baseanswer.provider.ApiProvider;
import com.oz.logger.EventLogger;
import com.oz.sdk.SdkUtils;

import org.greenrobot.eventbus.EventBus;

public class SmWdDialog extends BaseActivity implements View.OnClickListener {
  private String withdrawType;

  private Button gotoButton;
  private TextView rewardMoneyView;
  private TextView titleView;

  private View layoutView;

  private View timeMinuteView;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    // The type is read before super.onCreate, so withdrawType is already set if the base class
    // asks for getPageTag during creation.
    withdrawType = RewardPrefs.getInstance().getType();
    super.onCreate(savedInstanceState);
    setContentView(R.layout.s_m_w_d);

    rewardMoneyView = findViewById(R.id.reward_money);
    gotoButton = findViewById(R.id.goto_button);
    layoutView = findViewById(R.id.smwd_layout);
    timeMinuteView = findViewById(R.id.time_minite);
    titleView = findViewById(R.id.title);

    gotoButton.setOnClickListener(this);

    // Default text, used as is for types "1" and "2" and for any unlisted type: the stored amount,
    // highlighted, followed by the withdraw label.
    String htmlStr = "<font color='#E53404'> " + RewardPrefs.getInstance().getMoney() + "元</font>";
    htmlStr += "<font color='black'>提现</font>";

    if ("1".equals(withdrawType)) {
      gotoButton.setText("立即提现");
    } else if ("2".equals(withdrawType)) {
      gotoButton.setText("立即提现");
      titleView.setText("-限时奖励-");
      timeMinuteView.setVisibility(View.VISIBLE);
      // Type "2" requests the red packet as soon as the dialog opens rather than on click. Only
      // after the listener fires does it pass the stored amount and type number to the SDK.
      new ApiProvider().getRedPacket(new ApiProvider.RedPacketListener() {
        @Override public void onRedPacketGot() {
          SdkUtils.onBigWithdrawReady(SmWdDialog.this, RewardPrefs.getInstance().getMoney(),
              RewardPrefs.getInstance().getTypeNum());
        }
      });
    } else if ("3".equals(withdrawType)) {
      gotoButton.setText("立即领取");
      htmlStr = "<font color='#E53404'> " + RewardPrefs.getInstance().getMoney() + "元</font>";
      htmlStr += "<font color='black'>红包</font>";
    } else if ("4".equals(withdrawType)) {
      gotoButton.setText("立即领取");
      layoutView.setBackgroundResource(R.drawable.with_draw_next_bg);
      // Type "4" drops the trailing label and shows only the amount, on the next-day background.
      htmlStr = "<font color='#E53404'> " + RewardPrefs.getInstance().getMoney() + "元</font>";
    }

    rewardMoneyView.setText(Html.fromHtml(htmlStr));
  }

  @Override protected String getPageTag() {
    return withdrawType;
  }

  @Override public void onBackPressed() {
    // For type "2", leaving still shows the shortfall toast before this dialog closes.
    if ("2".equals(withdrawType)) {
      BigWdToast.start(this);
    }
    setResult(RESULT_CANCELED);
    finish();
  }

  @Override public void onClick(View v) {
    if (v == gotoButton) {
      if (isFastClick()) {
        return;
      }
      EventLogger.getInstance(this).logClickWithValue(traceId, getClass().getName(), "c_pos", withdrawType);

      if ("1".equals(withdrawType)) {

        // Finishing waits for onRedPacketGot, so the dialog stays open until the request reports
        // back; type "1" then asks for tab index 3.
        new ApiProvider().getRedPacket(new ApiProvider.RedPacketListener() {
          @Override public void onRedPacketGot() {
            ChangeTabEvent event = new ChangeTabEvent();
            event.tabIndex = 3;
            EventBus.getDefault().post(event);
            setResult(RESULT_CANCELED);
            finish();
          }
        });
      } else if ("2".equals(withdrawType)) {
        // Type "2" makes no request here; it shows the shortfall toast and closes without setting
        // a result.
        BigWdToast.start(this);
        finish();
      } else if ("3".equals(withdrawType)) {
        Intent intent = new Intent();
        // Type "3" shows the success reminder (RemindToast type 1) at once, before the request
        // below has returned.
        intent.setClass(this, RemindToast.class);
        intent.putExtra("type", 1);
        startActivity(intent);

        new ApiProvider().getRedPacket(new ApiProvider.RedPacketListener() {
          @Override public void onRedPacketGot() {
            EventBus.getDefault().post(new RedPackageEvent());
            setResult(RESULT_CANCELED);
            finish();
          }
        });
      } else if ("4".equals(withdrawType)) {

        // Types "4" and "5" follow the same request-then-switch pattern, with tab indexes 2 and 1.
        new ApiProvider().getRedPacket(new ApiProvider.RedPacketListener() {
          @Override public void onRedPacketGot() {
            ChangeTabEvent event = new ChangeTabEvent();
            event.tabIndex = 2;
            EventBus.getDefault().post(event);
            setResult(RESULT_CANCELED);
            finish();
          }
        });
      } else if ("5".equals(withdrawType)) {
        new ApiProvider().getRedPacket(new ApiProvider.RedPacketListener() {
          @Override public void onRedPacketGot() {
            ChangeTabEvent event = new ChangeTabEvent();
            event.tabIndex = 1;
            EventBus.getDefault().post(event);
            setResult(RESULT_CANCELED);
            finish();
          }
        });
      }
    }
  }
}
