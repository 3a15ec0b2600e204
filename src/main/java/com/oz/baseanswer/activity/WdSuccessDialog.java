/*
 * Congratulation dialog that a fragment starts for a result; the result code says which control
 * closed it. startWithSubTitle passes an optional subtitle in the "sub_title" extra, which
 * onCreate styles and shows. onCreate also wires both buttons and adds a withdrawal notice to the
 * MarqueeManager marquee, using the user's icon and name from ScreenInfo. The go button returns
 * RESULT_FIRST_USER, while close and back both return RESULT_CANCELED.
 */
package com.oz.baseanswer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.oz.baseanswer.MarqueeManager;
import com.oz.baseanswer.R;
import com.oz.logger.EventLogger;
import com.oz.sdk.config.ScreenInfo;

/**
 * 祝贺成功弹框
 */
public class WdSuccessDialog extends BaseActivity implements View.OnClickListener {

    private View closeButton;
    private View gotoButton;
    private TextView subTitleView;
    private String subTitle;

    /**
     * Passes no extra, so the subtitle view keeps whatever text its layout gives it.
     */
    public static void startForResult(Fragment fragment, int requestCode){
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), WdSuccessDialog.class);
        fragment.startActivityForResult(intent, requestCode);
    }


    public static void startWithSubTitle(Fragment fragment, int requestCode, String subTitle){
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), WdSuccessDialog.class);
        intent.putExtra("sub_title", subTitle);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wd_success_layout);
        closeButton = findViewById(R.id.close_bt);
        gotoButton = findViewById(R.id.goto_button);
        subTitleView = findViewById(R.id.sub_title);
        subTitle = getIntent().getStringExtra("sub_title");
        // If the subtitle contains "25" anywhere, its own text is dropped and a fixed line with a
        // large red 25 is shown instead. Any other non-empty subtitle is shown as plain text; for
        // example "need 25" gets the fixed line and "30 left" stays as it is.
        if (!TextUtils.isEmpty(subTitle)) {
            String target = "25";
            String color0 = "<font color='black'>";
            String color1 = "<font color='#FF6861' > <big> ";
            String last = "</font>";
            String color2 = "<font color='black'>";
            if (subTitle.contains(target)){
                String result = color0  + "再答"+last + color1+"25" + "</big>  "+last;
                result+= color2+" 题,可再次提现"+" "+last;
                subTitleView.setText(Html.fromHtml(result));
            } else {
                subTitleView.setText(subTitle);
            }
        }
        closeButton.setOnClickListener(this);
        gotoButton.setOnClickListener(this);
        // 插入跑马灯
        String iconUrl = ScreenInfo.getInstance().getString("user_icon");
        // The notice always carries 0.3 as the amount, whatever the subtitle says.
        double money = 0.3;
        String name = ScreenInfo.getInstance().getString("user_name");
        MarqueeManager.getInstance().addWithdrawNotice(iconUrl, money, name);
    }

    @Override
    protected String getPageTag() {
        return "";
    }

    /**
     * Back is logged under its own click name but ends with the same cancel result as the close
     * button, so the caller cannot tell the two apart by result code.
     */
    @Override
    public void onBackPressed() {
        EventLogger.getInstance(this).logClick(traceId, getClass().getName(), "c_back");
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each button checks isFastClick first, so a second tap within 1500 ms is ignored and the
        // log and finish run only once.
        if (v == gotoButton) {
            if (isFastClick()) {
                return;
            }
            EventLogger.getInstance(this).logClick(traceId, getClass().getName(), "c_pos");
            setResult(Activity.RESULT_FIRST_USER);
            finish();
        } else if (v == closeButton) {
            if (isFastClick()) {
                return;
            }
            EventLogger.getInstance(this).logClick(traceId, getClass().getName(), "c_close");
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
