/*
 * Shows the withdrawal page: a grid of up to six cash-out amounts from a server config, the user's
 * balance, and details of the selected amount. loadCashConfig fetches the config, stores it in
 * cashConfig and posts message 0 to the handler, which calls refreshViews to redraw from
 * cashConfig and the 1-based selectedIndex. Taps on a slot change selectedIndex and then post the
 * same refresh. The withdraw button checks the selected item's stat and the balance, then either
 * shows a reminder screen or sends the withdraw request. A success opens a dialog whose result
 * switches the host activity to its first tab. A pointing-hand guide can be animated over the
 * first slot and then moved to a second spot.
 */
package com.oz.baseanswer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ans.ui.BaseFragment;
import com.oz.baseanswer.MainActivity;
import com.oz.baseanswer.R;
import com.oz.baseanswer.UserStatusStore;
import com.oz.baseanswer.activity.RemindToast;
import com.oz.baseanswer.activity.SettingActivity;
import com.oz.baseanswer.activity.WdSuccessDialog;
import com.oz.baseanswer.activity.WithDrawRecordActivity;
import com.oz.baseanswer.provider.ApiProvider;
import com.oz.baseanswer.provider.mine.CashConfigItem;
import com.oz.baseanswer.provider.mine.CashConfigResponse;
import com.oz.logger.EventLogger;
import com.oz.sdk.SdkUtils;

import java.util.ArrayList;
import java.util.UUID;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private TextView subtitleText;
    private UserStatusStore userInfo;
    private TextView currentMoneyText;

    private TextView moneyText1;
    private TextView moneyText2;
    private TextView moneyText3;
    private TextView moneyText4;
    private TextView moneyText5;
    private TextView moneyText6;
    private View hand1;
    private View hand2;

    /**
     * 1-based slot number (1 to 6) of the highlighted amount, used as list index selectedIndex -
     * 1; refreshViews falls back to 1 when it points past the list.
     */
    private int selectedIndex = 1;
    private View money1Layout;
    private View money2Layout;
    private View money3Layout;
    private View money4Layout;
    private View money5Layout;
    private View money6Layout;

    private View withDrawButton;
    private View settingsButton;
    private View withDrawRecordButton;
    private TextView withDrawDescText;

    private TextView descTitle;
    private TextView descSubtitle;

    private ImageView logo1Image;
    private ImageView logo2Image;
    private ImageView logo3Image;
    private ImageView logo4Image;
    private ImageView logo5Image;
    private ImageView logo6Image;
    private ImageView secondDayWdImage;
    private ImageView everyDayWdImage;
    private ImageView newUserBgImage;
    private ProgressBar withDrawProgress;
    private View withDrawProgressBg;
    private TextView progressText;

    /**
     * Latest server response; null until the first fetch returns, and replaced whole by each later
     * fetch.
     */
    private CashConfigResponse cashConfig;

    private String pageId;
    private String pageName;


    /**
     * Handler dispatch: 0 redraws the page, 1 starts the first-slot hand guide, 2 hides the second
     * hand. Network callbacks post here instead of touching views directly.
     */
    private Handler handler;


    public MineFragment() {
        super();
        // A no-argument Handler uses the looper of the thread that runs this constructor, so the
        // messages below are handled on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == 0) {
                    refreshViews();
                } else if (msg.what == 1) {
                    if (cashConfig == null || cashConfig.getData() == null ||
                            cashConfig.getData().getList() == null ||
                            cashConfig.getData().getList().size() == 0) {
                        return;
                    }
                    // The hand guide is started only when the first item's money text contains
                    // "0.3"; an empty or missing list returns earlier and shows nothing.
                    if (cashConfig.getData().getList().get(0).getMoney().contains("0.3")) {
                        startHandAnimation(hand1);
                    }
                } else if (msg.what == 2) {
                    hand2.clearAnimation();
                    hand2.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = UserStatusStore.getInstance();
        // A random UUID plus the time gives each fragment instance its own id, so onPageStart and
        // onPageEnd events from different instances can be paired.
        pageId = "MineFragment_" + UUID.randomUUID() + "_" + System.currentTimeMillis();
        pageName = "MineFragment";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2001 is the request code the withdraw success dialog is started with in onClick, so
        // closing that dialog switches the host to tab 0.
        if (requestCode == 2001) {
            ((MainActivity) getActivity()).selectTab(0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void bindView(View rootView) {
        money1Layout = rootView.findViewById(R.id.money_1_layout);
        money2Layout = rootView.findViewById(R.id.money_2_layout);
        money3Layout = rootView.findViewById(R.id.money_3_layout);
        money4Layout = rootView.findViewById(R.id.money_4_layout);
        money5Layout = rootView.findViewById(R.id.money_5_layout);
        money6Layout = rootView.findViewById(R.id.money_6_layout);
        secondDayWdImage = rootView.findViewById(R.id.second_day_wd);
        everyDayWdImage = rootView.findViewById(R.id.every_day_wd);
        newUserBgImage = rootView.findViewById(R.id.new_user_bg);



        withDrawProgress = rootView.findViewById(R.id.with_draw_progress);
        withDrawProgressBg = rootView.findViewById(R.id.with_draw_progress_bg);
        progressText = rootView.findViewById(R.id.progress_text);


        withDrawButton = rootView.findViewById(R.id.with_draw_bt);
        withDrawRecordButton = rootView.findViewById(R.id.with_draw_record);

        subtitleText = rootView.findViewById(R.id.desc_subtitle);
        currentMoneyText = rootView.findViewById(R.id.current_money_tv);

        moneyText1 = rootView.findViewById(R.id.text_1);
        moneyText2 = rootView.findViewById(R.id.text_2);
        moneyText3 = rootView.findViewById(R.id.text_3);
        moneyText4 = rootView.findViewById(R.id.text_4);
        moneyText5 = rootView.findViewById(R.id.text_5);
        moneyText6 = rootView.findViewById(R.id.text_6);

        hand1 = rootView.findViewById(R.id.hand_1);
        hand2 = rootView.findViewById(R.id.hand_2);

        settingsButton = rootView.findViewById(R.id.settings);

        withDrawDescText = rootView.findViewById(R.id.text_with_draw_desc);

        descTitle = rootView.findViewById(R.id.desc_title);
        descSubtitle = rootView.findViewById(R.id.desc_subtitle);

        logo1Image = rootView.findViewById(R.id.logo_1);
        logo2Image = rootView.findViewById(R.id.logo_2);
        logo3Image = rootView.findViewById(R.id.logo_3);
        logo4Image = rootView.findViewById(R.id.logo_4);
        logo5Image = rootView.findViewById(R.id.logo_5);
        logo6Image = rootView.findViewById(R.id.logo_6);

        // All nine clickable views share the single onClick, which tells them apart by identity.
        money1Layout.setOnClickListener(this);
        money2Layout.setOnClickListener(this);
        money3Layout.setOnClickListener(this);
        money4Layout.setOnClickListener(this);
        money5Layout.setOnClickListener(this);
        money6Layout.setOnClickListener(this);
        withDrawButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        withDrawRecordButton.setOnClickListener(this);
    }

    /**
     * Selects the item whose id equals the given number. With no config yet, the id is passed to
     * loadCashConfig so the callback can select it once data arrives. If no item matches,
     * selectedIndex is unchanged; if several match, the last one wins.
     */
    public void selectById(int id) {
        if (cashConfig == null) {
            loadCashConfig("" + id);
        } else {
            int listSize = cashConfig.getData().getList().size();
            for (int i = 1; i <= listSize; i++) {
                String configId = cashConfig.getData().getList().get(i - 1).getId();
                if (("" + id).equals(configId)) {
                    selectedIndex = i;
                }
            }
            refreshViews();
        }
    }

    /**
     * Time of the last fetch start, read by loadCashConfig's 10-second throttle.
     */
    long lastRequestTime = 0;

    private void loadCashConfig(String id) {
        // Skip reloading if the config was fetched within the last 10 seconds
        if (cashConfig != null) {
            // The throttle applies only once a config exists, so the first load and any call from
            // selectById before data arrives always fetch. Example: a fetch at t=0 and a call at
            // t=8000 returns early; a call at t=10001 fetches again.
            if (System.currentTimeMillis() - lastRequestTime <= 10000) {
                return;
            }
        }
        // The timestamp is set before the request, so calls made while it is still pending are
        // throttled as well once a config exists.
        lastRequestTime = System.currentTimeMillis();
        if (null != getActivity()) {
            ApiProvider answerProvider = ((MainActivity) getActivity()).getAnswerProvider();
            answerProvider.fetchCashConfig(new ApiProvider.CashConfigListener() {
                @Override
                public void onCashConfig(CashConfigResponse response) {
                    cashConfig = response;
                    // A null or empty id (as from onVisibleResume) keeps the current selection;
                    // otherwise the matching item is selected before the redraw.
                    if (!TextUtils.isEmpty(id)) {
                        int listSize = cashConfig.getData().getList().size();
                        for (int i = 1; i <= listSize; i++) {
                            String configId = cashConfig.getData().getList().get(i - 1).getId();
                            if (id.equals(configId)) {
                                selectedIndex = i;
                            }
                        }
                    }
                    handler.sendEmptyMessage(0);
                    // Message 1 goes out after message 0, so the hand guide starts after the page
                    // has been redrawn with the new data.
                    if (SdkUtils.shouldShowWithdrawGuide(getActivity())) {
                        handler.sendEmptyMessage(1);
                    }
                }
            });
        }

    }

    /**
     * Rebuilds every dependent view from cashConfig and selectedIndex. The highlight is drawn
     * before the config check, so it updates even when the config is missing and the text is left
     * as it was.
     */
    private void refreshViews() {
        // A slot past the end of the list (an empty slot tapped, or a reload that shortened the
        // list) falls back to the first item.
        if (cashConfig != null && cashConfig.getData() != null && cashConfig.getData().getList() != null
                && selectedIndex > cashConfig.getData().getList().size()) {
            selectedIndex = 1;
        }
        // Every slot is reset to the plain background and its logo hidden, so only the slot picked
        // by the switch below ends up highlighted.
        money1Layout.setBackgroundResource(R.drawable.money_bg);
        money2Layout.setBackgroundResource(R.drawable.money_bg);
        money3Layout.setBackgroundResource(R.drawable.money_bg);
        money4Layout.setBackgroundResource(R.drawable.money_bg);
        money5Layout.setBackgroundResource(R.drawable.money_bg);
        money6Layout.setBackgroundResource(R.drawable.money_bg);

        logo1Image.setVisibility(View.GONE);
        logo2Image.setVisibility(View.GONE);
        logo3Image.setVisibility(View.GONE);
        logo4Image.setVisibility(View.GONE);
        logo5Image.setVisibility(View.GONE);
        logo6Image.setVisibility(View.GONE);

        switch (selectedIndex) {
            case 1:
                money1Layout.setBackgroundResource(R.drawable.money_bg_select);
                logo1Image.setVisibility(View.VISIBLE);
                break;
            case 2:
                money2Layout.setBackgroundResource(R.drawable.money_bg_select);
                logo2Image.setVisibility(View.VISIBLE);
                break;
            case 3:
                money3Layout.setBackgroundResource(R.drawable.money_bg_select);
                logo3Image.setVisibility(View.VISIBLE);
                break;
            case 4:
                money4Layout.setBackgroundResource(R.drawable.money_bg_select);
                logo4Image.setVisibility(View.VISIBLE);
                break;
            case 5:
                money5Layout.setBackgroundResource(R.drawable.money_bg_select);
                logo5Image.setVisibility(View.VISIBLE);
                break;
            case 6:
                money6Layout.setBackgroundResource(R.drawable.money_bg_select);
                logo6Image.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // A missing or empty list shows a long toast on every refresh and skips all text updates
        // below.
        if (cashConfig == null || cashConfig.getData() == null ||
                cashConfig.getData().getList() == null || cashConfig.getData().getList().size() == 0) {
            Toast.makeText(getActivity(), "当前配置错误,请退出重新进入", Toast.LENGTH_LONG).show();
            return;
        }

        ArrayList<String> lables;

        // Labels are joined with a newline after each one, so the text has a trailing newline; for
        // labels "a" and "b" the text is "a\nb\n".
        lables = cashConfig.getData().getList().get(this.selectedIndex - 1).getLables();
        StringBuilder tipStr = new StringBuilder();
        for (String label : lables) {
            tipStr.append(label).append("\n");
        }
        descSubtitle.setText(tipStr.toString());

        if (TextUtils.isEmpty(cashConfig.getData().getList().get(this.selectedIndex - 1).getTitle())) {
            descTitle.setVisibility(View.GONE);
        } else {
            descTitle.setVisibility(View.VISIBLE);
            descTitle.setText(cashConfig.getData().getList().get(this.selectedIndex - 1).getTitle());
        }

        withDrawDescText.setText(cashConfig.getData().getList().get(this.selectedIndex - 1).getMoney() + "元提现说明");

        // Balance comes from the shared UserStatusStore singleton and is read on every refresh,
        // not cached here.
        currentMoneyText.setText(userInfo.getMoney() + "元");

        lables = cashConfig.getData().getList().get(this.selectedIndex - 1).getLables();
        tipStr = new StringBuilder();
        for (String label : lables) {
            tipStr.append(label).append("\n");
        }
        subtitleText.setText(tipStr.toString());

        // A rate of -1 hides the whole progress area; any other value is used directly as the bar
        // progress and as the percent label, e.g. 40 shows "40%".
        if (cashConfig.getData().getList().get(this.selectedIndex - 1).getRate() == -1) {
            withDrawProgressBg.setVisibility(View.GONE);
        } else {
            withDrawProgressBg.setVisibility(View.VISIBLE);
            withDrawProgress.setProgress(cashConfig.getData().getList().get(this.selectedIndex - 1).getRate());
            progressText.setText(cashConfig.getData().getList().get(this.selectedIndex - 1).getRate() + "%");
        }

        int listSize = cashConfig.getData().getList().size();
        String configId;
        // Slots are filled in list order; items past the sixth hit the default case and are not
        // shown. Only the first three slots also update a banner image.
        for (int i = 1; i <= listSize; i++) {
            String money = cashConfig.getData().getList().get(i - 1).getMoney();
            int stat = cashConfig.getData().getList().get(i - 1).getStat();
            configId = cashConfig.getData().getList().get(i - 1).getId();
            switch (i) {
                case 1:
                    updateBannerImage(configId, stat, newUserBgImage);
                    moneyText1.setText(money + "元");
                    break;
                case 2:
                    updateBannerImage(configId, stat, secondDayWdImage);
                    moneyText2.setText(money + "元");
                    break;
                case 3:
                    updateBannerImage(configId, stat, everyDayWdImage);
                    moneyText3.setText(money + "元");
                    break;
                case 4:
                    moneyText4.setText(money + "元");
                    break;
                case 5:
                    moneyText5.setText(money + "元");
                    break;
                case 6:
                    moneyText6.setText(money + "元");
                    break;
                default:
                    break;
            }
        }
        // Only a five-item list hides the sixth slot; it is never made visible again here, and
        // other list sizes leave its visibility unchanged.
        if (listSize == 5) {
            money6Layout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Picks the banner by the item's id, not by its slot. Id "1" shows the new-user image, or its
     * disabled form when stat is -1; "2" and "3" show fixed images; any other id leaves the view
     * as it was.
     */
    private void updateBannerImage(String configId, int stat, ImageView imageView) {
        if ("1".equals(configId)) {
            imageView.setVisibility(View.VISIBLE);
            if (stat == -1) {
                imageView.setImageResource(R.drawable.new_user_bg_diable);
            } else {
                imageView.setImageResource(R.drawable.new_user_bg);
            }
        } else if ("2".equals(configId)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.second_day_wd);
        } else if ("3".equals(configId)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.every_day_wd);
        }
    }

    /**
     * Shows the view and marks the guide as shown in SdkUtils, so shouldShowWithdrawGuide can stop
     * message 1 from being sent later.
     */
    private void startHandAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        SdkUtils.markWithdrawGuideShown(getActivity());
        AnimationSet animationSet = new AnimationSet(true);
        // The Y offset starts at half the view's own height and ends at 0, with no X movement;
        // REVERSE with INFINITE repeats makes it bob up and down once a second each way until
        // clearAnimation is called.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        // Fill-after keeps the last animated position after the animation set ends.
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);


        view.startAnimation(animationSet);
    }

    @Override
    protected void onVisibleResume() {
        // Each time the page becomes visible the config is refreshed, subject to the 10-second
        // throttle, without changing the selection.
        loadCashConfig(null);
        EventLogger.getInstance(getActivity()).onPageStart(pageId, pageName);
    }

    @Override
    protected void onInvisiblePause() {
        super.onInvisiblePause();
        EventLogger.getInstance(getActivity()).onPageEnd(pageId, pageName);
    }

    /**
     * Time of the last accepted withdraw tap, used by isRepeatClick.
     */
    long lastClickTime = 0;

    /**
     * Rejects a tap less than 1500 ms after the last accepted one. Rejected taps do not move
     * lastClickTime, so taps at 0, 1000 and 1600 ms give accepted, rejected, accepted. The method
     * is synchronized on the fragment.
     */
    public synchronized boolean isRepeatClick() {
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) < 1500) {
            return true;
        } else {
            lastClickTime = currentClickTime;
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == money1Layout) {
            // Tapping the first slot while the first hand is showing moves the guide to the second
            // hand and restarts the animation there.
            if (hand1.getVisibility() == View.VISIBLE) {
                hand1.clearAnimation();
                hand1.setVisibility(View.GONE);
                hand2.setVisibility(View.VISIBLE);
                startHandAnimation(hand2);
            }
            EventLogger.getInstance(getActivity()).logClick(pageId, pageName, "c_list_1");
            selectedIndex = 1;
        } else if (v == money2Layout) {
            EventLogger.getInstance(getActivity()).logClick(pageId, pageName, "c_list_2");
            selectedIndex = 2;
        } else if (v == money3Layout) {
            EventLogger.getInstance(getActivity()).logClick(pageId, pageName, "c_list_3");
            selectedIndex = 3;
        } else if (v == money4Layout) {
            EventLogger.getInstance(getActivity()).logClick(pageId, pageName, "c_list_4");
            selectedIndex = 4;
        } else if (v == money5Layout) {
            EventLogger.getInstance(getActivity()).logClick(pageId, pageName, "c_list_5");
            selectedIndex = 5;
        } else if (v == money6Layout) {
            EventLogger.getInstance(getActivity()).logClick(pageId, pageName, "c_list_6");
            selectedIndex = 6;
        } else if (v == settingsButton) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SettingActivity.class);
            startActivity(intent);
            EventLogger.getInstance(getActivity()).logClick(pageId, pageName, "c_pos");
        } else if (v == withDrawRecordButton) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WithDrawRecordActivity.class);
            startActivity(intent);
            EventLogger.getInstance(getActivity()).logClick(pageId, pageName, "c_neg");
        } else if (v == withDrawButton) {
            // A rejected repeat tap returns before the final refresh message and before the click
            // is logged.
            if (isRepeatClick()) {
                return;
            }
            if (cashConfig == null || cashConfig.getData() == null ||
                    cashConfig.getData().getList() == null || cashConfig.getData().getList().size() == 0) {
                Toast.makeText(getActivity(), "当前配置错误,请退出重新进入", Toast.LENGTH_LONG).show();
                return;
            }
            String money = cashConfig.getData().getList().get(this.selectedIndex - 1).getMoney();
            String errorTxt = cashConfig.getData().getList().get(this.selectedIndex - 1).getErrorTxt();
            String id = cashConfig.getData().getList().get(this.selectedIndex - 1).getId();
            int stat = cashConfig.getData().getList().get(this.selectedIndex - 1).getStat();
            // An empty money string counts as 0; any other value must parse as a double. Example:
            // money "0.3" with a balance of 0.25 goes to the insufficient-balance reminder.
            Double cashMoney = TextUtils.isEmpty(money) ? 0D : Double.parseDouble(money);
            Double balance = userInfo.getMoney();
            // Checks run in order: stat 0 shows the item's errorTxt as the reason and returns
            // without logging or refreshing; then the balance check; then a non-empty errorTxt
            // blocks the request and is shown instead.
            if (stat == 0) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), RemindToast.class);
                intent.putExtra("type", 2);
                intent.putExtra("reason", errorTxt);
                startActivity(intent);
                return;
            } else if (cashMoney > balance) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), RemindToast.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            } else {
                if (TextUtils.isEmpty(errorTxt)) {
                    // The request uses a new ApiProvider, not the one held by MainActivity that
                    // loadCashConfig uses.
                    ApiProvider provider = new ApiProvider();
                    provider.withdraw(money, id, new ApiProvider.WithdrawListener() {
                        @Override
                        public void onWithdrawResult(int code, String errorMsg) {
                            // Any result, success or failure, marks the guide as shown.
                            SdkUtils.markWithdrawGuideShown(getActivity());
                            // Code 1 is success. The dialog text depends on the selected slot at
                            // callback time, and message 2 hides the second hand. Code 10001 shows
                            // nothing; any other code shows errorMsg in the reminder screen.
                            if (code == 1) {
                                if (selectedIndex == 2) {
                                    WdSuccessDialog.startForResult(MineFragment.this, 2001);
                                    handler.sendEmptyMessage(2);
                                } else if (selectedIndex == 1) {
                                    WdSuccessDialog.startWithSubTitle(MineFragment.this, 2001, "再答25题,可再次提现");
                                    handler.sendEmptyMessage(2);
                                } else {
                                    WdSuccessDialog.startWithSubTitle(MineFragment.this, 2001, "答题拆红包,可再次提现");
                                    handler.sendEmptyMessage(2);
                                }
                            } else if (code != 10001) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), RemindToast.class);
                                intent.putExtra("type", 2);
                                intent.putExtra("reason", errorMsg);
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), RemindToast.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("reason", errorTxt);
                    startActivity(intent);
                }
            }
            // Logs balance and requested amount joined by an underscore, e.g. "0.25_0.3". It runs
            // when the request is sent but before its result, and also for the
            // insufficient-balance and errorTxt branches.
            EventLogger.getInstance(getActivity()).logClickWithValue(pageId,
                    pageName, "c_wd", balance + "_" + cashMoney);
        }
        // Every click that reaches here posts a redraw, so slot taps take effect through
        // refreshViews rather than directly.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected String getLogTag() {
        return null;
    }

}
