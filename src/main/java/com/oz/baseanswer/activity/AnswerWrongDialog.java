/*
 * Runs the popup shown after a wrong answer. It displays how many more correct answers are needed
 * to cash out and offers next, close and recover buttons. Next and close submit the answer with
 * flag 0 at once and finish with result 0. Recover shows an ad, submits the answer with flag 1 and
 * the ad's order id whenever the ad closes, and finishes with result 1 or 0 depending on how the
 * ad ended, so the starting activity can tell the outcomes apart.
 */
package com.oz.baseanswer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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

public class AnswerWrongDialog extends BaseActivity implements View.OnClickListener {
    private View closeButton;
    private View recoverButton;
    private View nextButton;
    private TextView answerLeftText;
    private QuestionList currentQuestion;
    private ApiProvider answerRecorder;
    private UserStatusStore userWallet;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_wrong_dialog);
        closeButton = findViewById(R.id.close_btn);
        recoverButton = findViewById(R.id.recover_button);
        nextButton = findViewById(R.id.next_btn);
        answerLeftText = findViewById(R.id.answer_left);
        userWallet = UserStatusStore.getInstance();
        // The count comes from UserStatusStore at creation time and is not refreshed while the
        // dialog is open.
        answerLeftText.setText("继续答对" + userWallet.getLeftAnswerCount()+"题，可以提现哦");
        closeButton.setOnClickListener(this);
        recoverButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        answerRecorder = new ApiProvider();
        // Loads the question for the level stored in AnswerPrefs; each submitAnswer call uses its
        // id and level.
        currentQuestion = QuestionCache.getInstance(this).loadQuestion(AnswerPrefs.getInstance(this).getCurrentLevel());
    }

    /**
     * Set by onReward and read in onAdClosed.
     */
    boolean adRewarded = false;
    @Override
    public void onClick(View v) {
        if(v == nextButton) {
            if(isFastClick()) {
                return;
            }
            answerRecorder.submitAnswer(currentQuestion.getId(), currentQuestion.getLevel(), userWallet.getRewardMoney(), 0, "");
            EventLogger.getInstance(this).logClick(traceId, getClass().getName(), "c_neg");
            setResult(0);
            finish();
        } else if(v == recoverButton) {
            if(isFastClick()) {
                return;
            }
            AdManager.showAd(this, new AdRewardListener() {
                @Override
                public void onReward() {
                    adRewarded = true;
                }

                @Override
                public void onAdClosed(String orderId, boolean fullView) {
                    // The submission with flag 1 happens on every close, before the result code is
                    // decided.
                    answerRecorder.submitAnswer(currentQuestion.getId(), currentQuestion.getLevel(), userWallet.getRewardMoney(), 1, orderId);
                    // Result 1 means a non-full-video ad, or a full video that earned its reward;
                    // a full video closed early gives result 0.
                    if(fullView) {
                        if(adRewarded) {
                            setResult(1);
                            finish();
                        } else {
                            setResult(0);
                            finish();
                        }
                    } else {
                        setResult(1);
                        finish();
                    }
                }

                // A load failure does nothing: no toast and no submission, and the dialog stays
                // open.
                @Override
                public void onLoadFailed() {
                }
            }, getAdPosition());
            // Logged when the ad is requested, not when it closes.
            EventLogger.getInstance(this).logClick(traceId, getClass().getName(), "c_pos");
        } else if(v == closeButton) {
            if(isFastClick()) {
                return;
            }
            answerRecorder.submitAnswer(currentQuestion.getId(), currentQuestion.getLevel(), userWallet.getRewardMoney(), 0, "");
            EventLogger.getInstance(this).logClick(traceId, getClass().getName(), "c_close");
            setResult(0);
            finish();
        }
    }

    /**
     * Same placement rule as the correct-answer dialog: full video only when both checks pass.
     */
    private String getAdPosition() {
        String adPositionId = "ad_p_result_insert";
        if(AppEnvironment.isFullVideoSupported() && AppContext.isFullVideoEnabled()) {
            adPositionId = "ad_full_video";
        }
        return adPositionId;
    }
}
