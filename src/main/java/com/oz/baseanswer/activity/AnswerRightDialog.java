/*
 * Runs the popup shown after a correct answer: it shows the reward amount and, optionally, how far
 * the user is from cashing out, while a background blinks and a highlight cycles over five
 * multiplier labels. A single main-looper Handler drives both animations, and each message reposts
 * itself until the reward button or onDestroy removes it. The reward button freezes the
 * highlighted multiplier and shows an ad. When the ad closes, it opens DoubleToast with the
 * multiplied amount and reports the result through ApiProvider. The "from" extra chooses the
 * report: 1 calls reportTask with the "code" and "reward_money" extras, and any other value calls
 * submitAnswerWithForce for the current level's cached question.
 */
package com.oz.baseanswer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ad.lib.AdManager;
import com.ad.lib.AdRewardListener;
import com.oz.android.env.AppEnvironment;
import com.oz.baseanswer.R;
import com.oz.baseanswer.UserStatusStore;
import com.oz.baseanswer.db.QuestionCache;
import com.oz.baseanswer.prefs.AnswerPrefs;
import com.oz.baseanswer.provider.ApiProvider;
import com.oz.baseanswer.provider.question.QuestionList;
import com.oz.logger.EventLogger;
import com.oz.sdk.AppContext;

import java.text.DecimalFormat;

/**
 * Started with the optional extras "reward_money", "from" and "code"; every exit path sets result
 * code 0 before finishing.
 */
public class AnswerRightDialog extends BaseActivity implements View.OnClickListener {
    private View lunboLayout;
    private TextView currentMoneyText;
    private TextView withdrawLeftText;
    private View rewardButton;
    private TextView nextButtonTv;
    private View nextButtonTv2;
    private TextView double1Text;
    private TextView double2Text;
    private TextView double3Text;
    private TextView double4Text;
    private TextView double5Text;
    /**
     * Tells which of the two backgrounds the next blink applies; it flips on every what-1 message.
     */
    private boolean blinkOn = true;
    private QuestionList currentQuestion;
    private ApiProvider answerRecorder;
    /**
     * The multiplier label (1 to 5) that the next what-2 message lights. After each step it
     * already points one past the label on screen.
     */
    private int highlightIndex = 1;
    private Context context;
    /**
     * Copied from UserStatusStore.getIsForce in onCreate. A value of 1 makes the next buttons show
     * an ad before leaving, but only when from is not 1.
     */
    private int continueFlag;
    private UserStatusStore userWallet;
    /**
     * Milliseconds until the next highlight step. Each step posts with the current value and then
     * subtracts 20 while it is above 70, so the delays run 170, 150, 130, 110, 90, then 70 for
     * every later step.
     */
    private int highlightDelay = 170;
    // what 1 blinks the background, what 2 moves the highlight over the multipliers and speeds up
    private Handler lunboHandler  = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if(msg.what == 1){
                // Alternates the two backgrounds every 600 ms; onCreate schedules the first blink
                // after 1000 ms.
                if (blinkOn) {
                    lunboLayout.setBackgroundResource(R.drawable.tigger_bg_1);
                    blinkOn = false;
                }
                else {
                    lunboLayout.setBackgroundResource(R.drawable.tigger_bg_2);
                    blinkOn = true;
                }
                lunboHandler.sendEmptyMessageDelayed(1, 600);
            } else if(msg.what == 2) {
                // Each branch lights the current label and dims the one before it, with label 5
                // counting as the one before 1, so only one label stays lit once the cycle is
                // running.
                if(highlightIndex == 1) {
                    double1Text.setBackgroundResource(R.color.lunbo_select);
                    double1Text.setTextColor(getResources().getColor(R.color.lunbo_select_tv));
                    double5Text.setBackgroundResource(R.color.lunbo_unselect);
                    double5Text.setTextColor(getResources().getColor(R.color.lunbo_unselect_tv));
                } else if(highlightIndex == 2) {
                    double2Text.setBackgroundResource(R.color.lunbo_select);
                    double2Text.setTextColor(getResources().getColor(R.color.lunbo_select_tv));
                    double1Text.setBackgroundResource(R.color.lunbo_unselect);
                    double1Text.setTextColor(getResources().getColor(R.color.lunbo_unselect_tv));
                } else if(highlightIndex == 3) {
                    double3Text.setBackgroundResource(R.color.lunbo_select);
                    double3Text.setTextColor(getResources().getColor(R.color.lunbo_select_tv));
                    double2Text.setBackgroundResource(R.color.lunbo_unselect);
                    double2Text.setTextColor(getResources().getColor(R.color.lunbo_unselect_tv));
                } else if(highlightIndex == 4) {
                    double4Text.setBackgroundResource(R.color.lunbo_select);
                    double4Text.setTextColor(getResources().getColor(R.color.lunbo_select_tv));
                    double3Text.setBackgroundResource(R.color.lunbo_unselect);
                    double3Text.setTextColor(getResources().getColor(R.color.lunbo_unselect_tv));
                } else if(highlightIndex == 5) {
                    double5Text.setBackgroundResource(R.color.lunbo_select);
                    double5Text.setTextColor(getResources().getColor(R.color.lunbo_select_tv));
                    double4Text.setBackgroundResource(R.color.lunbo_unselect);
                    double4Text.setTextColor(getResources().getColor(R.color.lunbo_unselect_tv));
                }
                // Wraps after label 5, so the sequence is 1,2,3,4,5,1,...
                if(highlightIndex >= 5) {
                    highlightIndex = 1;
                } else {
                    highlightIndex++;
                }
                // Reposting from inside the handler keeps the loop alive until removeMessages(2)
                // in onClick or removeCallbacksAndMessages in onDestroy.
                lunboHandler.sendEmptyMessageDelayed(2,  highlightDelay);
                if(highlightDelay > 70) {
                    highlightDelay = highlightDelay - 20;
                }
            }
        }
    };

    private String rewardCode;
    /**
     * The raw "reward_money" extra. When it is null or empty, the wallet's reward money is shown
     * instead; when from is 1, it is parsed and multiplied after the ad.
     */
    private String rewardMoney = "";
    private int from = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_right_dialog);
        lunboLayout = findViewById(R.id.lunbo_layout);
        double1Text = findViewById(R.id.double_1);
        double2Text = findViewById(R.id.double_2);
        double3Text = findViewById(R.id.double_3);
        double4Text = findViewById(R.id.double_4);
        double5Text = findViewById(R.id.double_5);
        currentMoneyText = findViewById(R.id.current_money);
        withdrawLeftText = findViewById(R.id.with_draw_left);
        rewardButton = findViewById(R.id.reward_button);
        nextButtonTv = findViewById(R.id.next_button_tv);
        nextButtonTv2 = findViewById(R.id.next_button_tv_2);
        // getStringExtra returns null when the extra is absent; the TextUtils.isEmpty check below
        // treats that case the same as an empty string.
        rewardMoney = getIntent().getStringExtra("reward_money");
        from = getIntent().getIntExtra("from", 0);
        rewardCode = getIntent().getStringExtra("code");
        // Starts both loops: the blink after one second, the highlight at once.
        lunboHandler.sendEmptyMessageDelayed(1, 1000);
        lunboHandler.sendEmptyMessage(2);
        userWallet = UserStatusStore.getInstance();
        // Loads the question for the level stored in AnswerPrefs. Its id and level go into every
        // submitAnswerWithForce call below.
        currentQuestion = QuestionCache.getInstance(this).loadQuestion(AnswerPrefs.getInstance(this).getCurrentLevel());
        answerRecorder = new ApiProvider();
        continueFlag = userWallet.getIsForce();
        context = this;
        if(TextUtils.isEmpty(rewardMoney)) {
            currentMoneyText.setText(""+ userWallet.getRewardMoney() +"元");
        } else {
            currentMoneyText.setText(""+ rewardMoney +"元");
        }
        if(from == 1) {
            nextButtonTv.setText("不要翻倍");
        }
        // The cashout hint is HTML: the target amount, then the remaining amount (target minus
        // current money) formatted to two decimals. For example, a target of 0.3 and money of 0.12
        // gives "0.18".
        if(userWallet.getIsTipsCashout() == 1) {
            withdrawLeftText.setVisibility(View.VISIBLE);
            String rewardText = "<font color='white'>距离</font>"
                    + "<font color='#D95502'> " + userWallet.getTipsCashout() + "元 </font>";
            rewardText += ("<font color='white'>提现还差</font>");
            double leftMoney = userWallet.getTipsCashout() - userWallet.getMoney();
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            rewardText += ("<font color='#D95502'> " + decimalFormat.format(leftMoney) + "元 </font>");
            Spanned htmlText = Html.fromHtml(rewardText);
            withdrawLeftText.setText(htmlText);
        } else {
            withdrawLeftText.setText("恭喜获得奖励");
        }
        rewardButton.setOnClickListener(this);
        nextButtonTv.setOnClickListener(this);
        nextButtonTv2.setOnClickListener(this);
    }

    // back press is ignored
    @Override
    public void onBackPressed() {
    }

    long lastClickTime2 = 0L;

    /**
     * Overrides the base check. A click within 1500 ms of the last accepted click is rejected, and
     * only accepted clicks move the timestamp. The reward and next buttons share this window.
     */
    @Override
    public synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if(time - lastClickTime2 < 1500) {
            return true;
        }
        lastClickTime2 = time;
        return false;
    }

    /**
     * Set by either ad listener's onReward; onAdClosed reads it to tell whether the full video
     * earned its reward.
     */
    boolean adRewarded = false;

    @Override
    public void onClick(View v) {
        if(v == rewardButton) {
            if(isFastClick()) {
                return ;
            }

            // Removing both message types freezes the label that is currently lit, so the
            // multiplier the user saw is the one that gets used.
            if(lunboHandler.hasMessages(2)) {
                lunboHandler.removeMessages(2);
            }

            if(lunboHandler.hasMessages(1)) {
                lunboHandler.removeMessages(1);
            }
            // the highlight index was already advanced past the shown multiplier
            int doubleTimes = highlightIndex > 1? highlightIndex-1 : 5;
            // doubleTimes is the label that was lit: index 3 means label 2 was shown, giving 2,
            // and index 1 means label 5 was shown, giving 5. getAdPosition picks the placement,
            // and the outcome arrives through the listener below.
            AdManager.showAd(this, new AdRewardListener() {
                @Override
                public void onReward() {
                    adRewarded = true;
                }

                @Override
                public void onAdClosed(String orderId, boolean fullView) {
                    // The dialog finishes first on every close. What follows only launches
                    // DoubleToast and sends the report.
                    setResult(0);
                    finish();
                    if(fullView) {
                        if(adRewarded) {
                            // Answer path. The shown amount is doubleTimes times the wallet's
                            // reward money (for example, 3 × 0.5 = 1.5), and the submission
                            // carries doubleTimes and the ad's order id.
                            if(from != 1) {
                                Intent intent = new Intent();
                                // double_times is stored as a double, so a reader of the extra has
                                // to use the double getter.
                                intent.putExtra("double_times", (double) doubleTimes);
                                intent.putExtra("reward_money", doubleTimes * userWallet.getRewardMoney());
                                intent.setClass(context, DoubleToast.class);
                                startActivity(intent);
                                answerRecorder.submitAnswerWithForce(currentQuestion.getId(), currentQuestion.getLevel(), userWallet.getRewardMoney(), 0, doubleTimes, orderId);
                            } else {
                                // Task path. The "reward_money" extra is parsed, with 0 used when
                                // it is empty and a non-numeric value making parseDouble throw.
                                // The report sends the original string together with doubleTimes.
                                double rwdMoney = 0;
                                if(!TextUtils.isEmpty(rewardMoney)) {
                                    rwdMoney = Double.parseDouble(rewardMoney);
                                }
                                Intent intent = new Intent();
                                intent.putExtra("double_times", (double) doubleTimes);
                                intent.putExtra("reward_money", doubleTimes * rwdMoney);
                                intent.setClass(context, DoubleToast.class);
                                startActivity(intent);
                                answerRecorder.reportTask(rewardCode, rewardMoney, doubleTimes, new ApiProvider.TaskReportListener());
                            }
                        } else if(from != 1) {
                            // Closed before its reward: the answer still counts, undoubled.
                            answerRecorder.submitAnswerWithForce(currentQuestion.getId(), currentQuestion.getLevel(), userWallet.getRewardMoney(), 0, 0, "");
                        } else {
                            // A full video closed without its reward reports the task with
                            // multiplier 0.
                            answerRecorder.reportTask(rewardCode, rewardMoney, 0, new ApiProvider.TaskReportListener());
                        }
                    } else {
                        // When the ad was not a full video, the multiplier is granted without
                        // checking adRewarded, exactly as in the rewarded branch.
                        if(from != 1) {
                            Intent intent = new Intent();
                            intent.putExtra("double_times", (double) doubleTimes);
                            intent.putExtra("reward_money", doubleTimes * userWallet.getRewardMoney());
                            intent.setClass(context, DoubleToast.class);
                            startActivity(intent);
                            answerRecorder.submitAnswerWithForce(currentQuestion.getId(), currentQuestion.getLevel(), userWallet.getRewardMoney(), 0, doubleTimes, orderId);
                        } else {
                            double rwdMoney = 0;
                            if(!TextUtils.isEmpty(rewardMoney)) {
                                rwdMoney = Double.parseDouble(rewardMoney);
                            }
                            Intent intent = new Intent();
                            intent.putExtra("double_times", (double) doubleTimes);
                            intent.putExtra("reward_money", doubleTimes * rwdMoney);
                            intent.setClass(context, DoubleToast.class);
                            startActivity(intent);
                            answerRecorder.reportTask(rewardCode, rewardMoney, doubleTimes, new ApiProvider.TaskReportListener());
                        }
                    }
                }

                @Override
                public void onLoadFailed() {
                    // The dialog stays open. Both loops are already stopped, so the label stays
                    // frozen, and a retry has to wait out the 1500 ms window.
                    CenterToast.start(AnswerRightDialog.this, "未加载到奖励，请稍后尝试");
                }
            }, getAdPosition());
            // Logged as soon as the ad is requested, before any outcome, with the value
            // "from_doubleTimes" (for example "0_3").
            EventLogger.getInstance(this).logClickWithValue(traceId, getClass().getName(), "c_pos", from + "_" + doubleTimes);
        } else if(v == nextButtonTv || v == nextButtonTv2) {
            if(isFastClick()) {
                return ;
            }
            // Logged before any branch, with the value "from_continueFlag".
            EventLogger.getInstance(this).logClickWithValue(traceId, getClass().getName(), "c_neg", from + "_" + continueFlag);
            if(from != 1) {
                // Forced path: an ad must run before the answer is submitted with the force flag 1
                // and multiplier 0.
                if (continueFlag == 1) {
                    AdManager.showAd(this, new AdRewardListener() {
                        @Override
                        public void onReward() {
                            adRewarded = true;
                        }

                        @Override
                        public void onAdClosed(String orderId, boolean fullView) {
                            if(fullView) {
                                if(adRewarded) {
                                    setResult(0);
                                    finish();

                                    Intent intent = new Intent();
                                    // The multiplier here comes from the wallet's getForceMoney
                                    // rather than the highlight; the shown amount is forceMoney
                                    // times the reward money.
                                    intent.putExtra("double_times", (double) userWallet.getForceMoney());
                                    intent.putExtra("reward_money", userWallet.getForceMoney() * userWallet.getRewardMoney());

                                    intent.setClass(context, DoubleToast.class);
                                    startActivity(intent);
                                    answerRecorder.submitAnswerWithForce(currentQuestion.getId(), currentQuestion.getLevel(), userWallet.getRewardMoney(), 1, 0, orderId);
                                    setResult(0);
                                    finish();
                                } else {
                                    // A full video closed early shows no DoubleToast, but the
                                    // answer is still submitted with the order id before the
                                    // dialog finishes.
                                    CenterToast.start(AnswerRightDialog.this, "看完视频，才能领取奖励");
                                    answerRecorder.submitAnswerWithForce(currentQuestion.getId(), currentQuestion.getLevel(), userWallet.getRewardMoney(), 1, 0, orderId);
                                    setResult(0);
                                    finish();
                                }
                            } else {
                                // When the ad was not a full video, the close is treated like a
                                // rewarded view.
                                setResult(0);
                                finish();

                                Intent intent = new Intent();
                                intent.putExtra("double_times", (double) userWallet.getForceMoney());
                                intent.putExtra("reward_money", userWallet.getForceMoney() * userWallet.getRewardMoney());

                                intent.setClass(context, DoubleToast.class);
                                startActivity(intent);
                                answerRecorder.submitAnswerWithForce(currentQuestion.getId(), currentQuestion.getLevel(), userWallet.getRewardMoney(), 1, 0, orderId);
                                setResult(0);
                                finish();
                            }
                        }

                        @Override
                        public void onLoadFailed() {
                            // The dialog stays open, so the user can tap again after the
                            // fast-click window.
                            CenterToast.start(AnswerRightDialog.this, "未加载到奖励，请稍后尝试");
                        }
                    }, getAdPosition());
                } else {
                    // Without the force flag, the answer is submitted with both flags 0 and an
                    // empty order id, and no ad is shown.
                    answerRecorder.submitAnswerWithForce(currentQuestion.getId(), currentQuestion.getLevel(), userWallet.getRewardMoney(), 0, 0, "");
                    setResult(0);
                    finish();
                }
            } else {
                // Task path without an ad: the task is reported with multiplier 0.
                answerRecorder.reportTask(rewardCode, rewardMoney, 0, new ApiProvider.TaskReportListener());
                setResult(0);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the blink and highlight loops, whichever button closed the dialog.
        lunboHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Uses the full-video placement only when the environment supports full video and AppContext
     * has it enabled; otherwise it uses the insert placement.
     */
    private String getAdPosition() {
        String adPositionId = "ad_p_result_insert";
        if(AppEnvironment.isFullVideoSupported() && AppContext.isFullVideoEnabled()) {
            adPositionId = "ad_full_video";
        }
        return adPositionId;
    }
}
