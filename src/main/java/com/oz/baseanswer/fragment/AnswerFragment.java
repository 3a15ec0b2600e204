/*
 * Runs a two-option quiz screen. It loads the question for the level stored in AnswerPrefs from
 * QuestionCache and shows it. On a tap it marks the choice right or wrong, then raises the stored
 * level so that reloadQuestion fetches the next question. Whether the AdConfig key "ad_p_news" is
 * empty picks one of two flows throughout. When it is empty, answers are submitted at once and
 * message 8 moves on a second later. Otherwise result dialogs are started for a result, and
 * onActivityResult moves on. One Handler runs timed work by message number (dialogs, the two
 * marquee rows, the red packet shake loop), a second one ticks the withdrawal countdown, and
 * sticky EventBus events trigger redraws. bindView must run before any redraw, because refreshView
 * and reloadQuestion write into the views it looks up.
 */
package com.oz.baseanswer.fragment;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ans.ui.BaseLazyFragment;
import com.oz.ad.AdConfig;
import com.oz.baseanswer.AnswerSoundPlayer;
import com.oz.baseanswer.MainActivity;
import com.oz.baseanswer.MarqueeManager;
import com.oz.baseanswer.R;
import com.oz.baseanswer.RewardPrefs;
import com.oz.baseanswer.UserStatusStore;
import com.oz.baseanswer.activity.AnswerRightDialog;
import com.oz.baseanswer.activity.AnswerWrongDialog;
import com.oz.baseanswer.activity.BigWdToast;
import com.oz.baseanswer.activity.CenterToast;
import com.oz.baseanswer.activity.NewGuideDialog;
import com.oz.baseanswer.activity.NewGuideGift;
import com.oz.baseanswer.activity.RedPacOpen;
import com.oz.baseanswer.db.QuestionCache;
import com.oz.baseanswer.model.AnswerChangeEvent;
import com.oz.baseanswer.model.RedPackageEvent;
import com.oz.baseanswer.prefs.AnswerPrefs;
import com.oz.baseanswer.provider.ApiProvider;
import com.oz.baseanswer.provider.marquee.MarqueeList;
import com.oz.baseanswer.provider.question.QuestionList;
import com.oz.baseanswer.widget.DcTextViewRunNumber;
import com.oz.logger.EventLogger;
import com.oz.sdk.AppContext;
import com.oz.sdk.SdkUtils;
import com.oz.sdk.config.ScreenInfo;
import com.oz.sdk.image.ImageLoader;

import java.text.DecimalFormat;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Every clickable view shares this class as its listener, and onClick tells them apart by
 * reference. All of them except moneyIcon pass through the shared 1.5 second tap throttle in
 * isClickTooFast.
 */
public class AnswerFragment extends BaseLazyFragment implements View.OnClickListener {
    /**
     * Stays true until background music and question audio have first been started.
     * onVisibleResume starts them, or the 10003 result does when the guide dialog opened. Clearing
     * it keeps later resumes from restarting the audio.
     */
    private boolean firstLoad = true;
    private LottieAnimationView goldAnimation;
    /**
     * The question on screen. reloadQuestion replaces it after each level change. onClick,
     * showGuideHands and onActivityResult read its right answer and level.
     */
    private QuestionList question;
    // 金币数量
    private DcTextViewRunNumber userMoney;
    // 答对数量
    private TextView allAnswerNum;
    // 今日答对数量
    private TextView todayAnswerNum;
    // 下一个提现
    private TextView nextWithDrawMoney;
    private TextView nextWithDrawLeft;
    private TextView nextWithNum;
    private ProgressBar withdrawProcessBar;
    // 金币滚动动画的起始值
    private float lastMoney = 0;
    private View firstFlow;
    private View secondFlow;
    private View bigWdLayout;
    private View redpackLayout;
    private TextView bitWdText;
    private TextView textWdMoney;
    private TextView withDrawBt;
    // 当前是否闪烁中
    private boolean shineActive = false;
    /**
     * True from a showGuideHands call until the next hideGuideHands. A second show returns early,
     * and hide does nothing while it is false.
     */
    private boolean guideShown;
    /**
     * Set when bindView launches the first-level guide dialog, so that onVisibleResume leaves the
     * first audio start to the dialog's 10003 result.
     */
    private boolean guideDialogShown = false;
    private View nextWithDrawLayout;
    private ImageView moneyIcon;
    /**
     * Filled lazily by getGameState. onClick reads it directly, which works because refreshView
     * calls getGameState from bindView before any tap can happen.
     */
    private UserStatusStore gameState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnswerSoundPlayer.getInstance().init(getActivity());
        // The cast ties this fragment to MainActivity as its host; any other activity makes it
        // throw ClassCastException here.
        answerReporter = ((MainActivity)getActivity()).getAnswerProvider();
        EventBus.getDefault().register(this);
        // Unique per fragment instance because of the random UUID and the timestamp. It groups the
        // click and page events that EventLogger records for this screen.
        sessionId = "AnswerFragment_" + UUID.randomUUID() + "_" + System.currentTimeMillis();
        pageName = "AnswerFragment";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Ends the marquee and shake loops and drops a dialog still due to open.
        shineActive = false;
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Being sticky, it also receives the last sticky-posted event at registration. The plain post
     * from the withdraw button lands here too. The work runs on the UI thread because refreshView
     * and reloadQuestion touch views.
     */
    @Subscribe(sticky = true)
    public void onEventRefresh(AnswerChangeEvent event) {
        if(getActivity() == null){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                refreshView();
                reloadQuestion();

                // A red packet progress of exactly 100 starts the shake loop and may force the red
                // packet screen open. Any other value clears shineActive, so the next message 7
                // returns at once and the loop stops.
                if (getGameState().getHongbaoSpeed() == 100) {
                    // Must be set before message 7 is sent, because handler 7 returns at once
                    // while this is false. A loop already running is not started twice.
                    if (!shineActive) {
                        shineActive = true;
                        messageHandler.sendEmptyMessage(7);
                    }
                    // Opens the red packet screen without a tap only when RewardPrefs reports
                    // force 1 and AnswerPrefs has no force-pop mark for the current reward code.
                    if(!AnswerPrefs.getInstance(getActivity()).isForcePop(RewardPrefs.getInstance().getCode()) && RewardPrefs.getInstance().getForce()==1){
                        RedPacOpen.start(getActivity());
                    }

                }else {
                    if(shineActive){
                        shineActive = false;
                    }
                }
            }
        });
    }

    /**
     * A red packet event only plays the coin animation and sound; counts and texts are redrawn by
     * the AnswerChangeEvent path.
     */
    @Subscribe(sticky = true)
    public void onEventRefresh(RedPackageEvent event) {
        if(getActivity()==null){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playGoldAnimation();
            }
        });

    }

    /**
     * Caches the UserStatusStore singleton on first use; later calls return the same instance.
     */
    private UserStatusStore getGameState() {
        if (gameState == null) {
            gameState = UserStatusStore.getInstance();
        }

        return gameState;
    }

    private TextView userLevel;
    private ImageView userIcon;

    private TextView questionTitle;
    private TextView answerATv;
    private TextView answerBTv;
    private RelativeLayout answer1Layout;
    private RelativeLayout answer2Layout;
    private ImageView aAnswerLogo;
    private ImageView bAnswerLogo;
    private View guideHandA;
    private View guideHandB;
    private TextView marqueeText1;
    private TextView marqueeText2;
    private ImageView marqueeIcon1;
    private ImageView marqueeIcon2;

    private View userMoneyDw;
    private ApiProvider answerReporter;
    private String sessionId;
    private String pageName;
    /**
     * Each message runs startCountdown, which posts the next message one second later while time
     * remains, so a single message keeps the tick going. onInvisiblePause removes it to stop the
     * tick while the page is hidden.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            startCountdown();
        }
    };
    /**
     * Redraws the header, the hint lines and the progress from UserStatusStore. With "ad_p_news"
     * empty it shows level-up hints counted in questions. Otherwise it shows money, the cash-out
     * hint and the red packet progress.
     */
    private void refreshView() {
        userLevel.setText("等级:" + getGameState().getLevel() + "级");
        String descStr = AdConfig.getInstance().getString("ad_p_news");
        if(TextUtils.isEmpty(descStr)){
            // In the empty-key mode the money view shows today's correct count, such as "12题",
            // instead of an animated amount.
            userMoney.setText(getGameState().getRightNumToday()+"题");
        }else {
            // Animates the amount up from the value reached by the previous refresh, so only the
            // change is rolled.
            userMoney.setRunNumber(lastMoney, "" + getGameState().getMoney(), 2);
            userMoney.setRunCount(20);
            userMoney.startRun();
        }
        // Stored on both branches. Example: money going from 1.2 to 1.5 between refreshes makes
        // the second refresh roll from 1.2 to 1.5.
        lastMoney = (float) getGameState().getMoney();
        ImageLoader.load(getActivity(), userIcon, getGameState().getHeadImage());
        if(TextUtils.isEmpty(AdConfig.getInstance().getString("ad_p_news"))){
            nextWithDrawLayout.setVisibility(View.VISIBLE);
            moneyIcon.setVisibility(View.GONE);
            String nextMoneyText=  "<font color='white'>距离升级到</font>"+
                    "<font color='#FF814D'> " + getGameState().getNextLevel() + " </font>";
            nextMoneyText += "<font color='white'>级</font>";
            Spanned sp= Html.fromHtml(nextMoneyText);
            nextWithDrawMoney.setText(sp);

            String nextLeftText =  "<font color='#8D3F16'>还差答对</font>"+
                    "<font color='#FF814D'> " + getGameState().getNextLevelNeedNum() + " </font>";
            nextLeftText += "<font color='#8D3F16'>题</font>";
            Spanned sp2= Html.fromHtml(nextLeftText);
            nextWithDrawLeft.setText(sp2);
        }else {
// Returning here also skips the counts and progress below, so they keep their old values until a
// refresh runs with an attached activity.
if(getActivity() == null){
    return;
}
            // The cash-out hint shows only while MainActivity is ready and the user status asks
            // for the tip. Tapping the hint clears ready, so it stays hidden until ready is set
            // again.
            if(((MainActivity)getActivity()).isReady() && getGameState().getIsTipsCashout() == 1){
                    nextWithDrawLayout.setVisibility(View.VISIBLE);
                    moneyIcon.setVisibility(View.VISIBLE);
                    String nextMoneyText=  "<font color='#8D3F16'>距离</font>"+
                            "<font color='#FF814D'> " + getGameState().getTipsCashout() + " </font>";
                    nextMoneyText += "<font color='#8D3F16'>元提现</font>";
                    Spanned sp= Html.fromHtml(nextMoneyText);
                    nextWithDrawMoney.setText(sp);

                    // Example: a 0.30 cash-out target with 0.12 earned gives 0.18, printed by the
                    // "0.00" pattern as "0.18". If money already exceeds the target, the value
                    // prints with a minus sign.
                    double remainMoneyDD = getGameState().getTipsCashout()-getGameState().getMoney();

                    String nextLeftText =  "<font color='#8D3F16'>还差</font>"+
                            "<font color='#FF814D'> "
                            +new DecimalFormat("0.00").format(remainMoneyDD)
                            + " </font>";
                    nextLeftText += "<font color='#8D3F16'>元提现</font>";
                    Spanned sp2= Html.fromHtml(nextLeftText);
                    nextWithDrawLeft.setText(sp2);
            }else {
nextWithDrawLayout.setVisibility(View.GONE);
            }

        }
        allAnswerNum.setText("总答对数：" + getGameState().getRightNum());
        todayAnswerNum.setText("今日答对数：" + getGameState().getRightNumToday());
        descStr = AdConfig.getInstance().getString("ad_p_news");
        if(TextUtils.isEmpty(descStr)){
            String nextText =  "<font color='black'>距离下一次</font>"+
                    "<font color='#FF814D'> 升级 </font>";
            nextText += "<font color='black'>，还差</font>";
            nextText += "<font color='#FF814D'> "+ getGameState().getNextLevelNeedNum() +" </font>";
            nextText += "<font color='black'>道题</font>";
            Spanned sp3= Html.fromHtml(nextText);
            nextWithNum.setText(sp3);
            // In the empty-key mode the progress value is still written, but the bar, the red
            // packet and the withdraw button are all hidden.
            withdrawProcessBar.setProgress(getGameState().getHongbaoSpeed());
            withdrawProcessBar.setVisibility(View.GONE);
            redpackLayout.setVisibility(View.GONE);
            withDrawBt.setVisibility(View.GONE);
        }else {
            // At full progress the line invites a tap on the red packet instead of counting the
            // questions still needed.
            if (getGameState().getHongbaoSpeed() == 100) {
                nextWithNum.setText("点击红包，获取提现机会。");
            } else {
                String nextText =  "<font color='black'>继续答对</font>"+
                        "<font color='#FF814D'><big>" +getGameState().getHongbaoNeedNum()+
                        "</big></font>";
                nextText += "<font color='black'>道题,再次</font>";
                nextText += "<font color='#FF814D'><big>提现</big></font>";
                nextText += "<font color='black'>哦</font>";
                Spanned sp3= Html.fromHtml(nextText);
                nextWithNum.setText(sp3);
            }
            withdrawProcessBar.setProgress(getGameState().getHongbaoSpeed());
        }

    }

    /**
     * Plays the Lottie coin animation once at half speed together with the coin sound, and hides
     * the view when it ends. Old listeners are removed first so that repeated calls do not pile up
     * end handlers.
     */
    private void playGoldAnimation() {
        goldAnimation.setVisibility(View.VISIBLE);
        goldAnimation.setImageAssetsFolder("a_gold");
        goldAnimation.setAnimation("gold.json");
        goldAnimation.loop(false);
        goldAnimation.setSpeed(0.5f);
        goldAnimation.playAnimation();
        goldAnimation.removeAllAnimatorListeners();
        goldAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                goldAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnswerSoundPlayer.getInstance().playMoneySound();
    }
    /**
     * Slides a row from 200 px past the screen's right edge to 200 px beyond its own width off the
     * left, over 16 seconds. Example: a 1080 px screen and a 600 px row run from offset 1280 to
     * offset -800. Fill-after keeps the row at the end, off screen, until the next run.
     */
    private void startMarqueeAnimation(final View view) {
        int width = ScreenInfo.getInstance().getScreenWidth();
        TranslateAnimation ta1 = new TranslateAnimation(width + 200, 0 - view.getWidth()-200, 0, 0);
        ta1.setDuration(16000);
        ta1.setFillEnabled(true);
        ta1.setFillAfter(true);
        ta1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // setAnimation only attaches the animation to the view; startNow stamps its start time as
        // the current time.
        view.setAnimation(ta1);
        ta1.startNow();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer;
    }

    @Override
    protected void bindView(View rootView) {

        // The question for the stored level is loaded first, because its title and options are
        // written into the views right after refreshView.
        question = QuestionCache.getInstance(getActivity()).loadQuestion(AnswerPrefs.getInstance(getContext()).getCurrentLevel());

        questionTitle = rootView.findViewById(R.id.question_title);
        answerATv = rootView.findViewById(R.id.answer_a_tv);
        answerBTv = rootView.findViewById(R.id.answer_b_tv);
        nextWithDrawLayout = rootView.findViewById(R.id.next_with_draw_layout);
        moneyIcon = rootView.findViewById(R.id.money_icon);
        nextWithDrawMoney = rootView.findViewById(R.id.next_with_draw_money);
        nextWithDrawLeft = rootView.findViewById(R.id.next_with_draw_left);
        withDrawBt = rootView.findViewById(R.id.with_draw_bt);
        answer1Layout = rootView.findViewById(R.id.answer_1);
        answer2Layout = rootView.findViewById(R.id.answer_2);
        aAnswerLogo = rootView.findViewById(R.id.a_answer_logo);
        bAnswerLogo = rootView.findViewById(R.id.b_answer_logo);
        allAnswerNum = rootView.findViewById(R.id.all_answer_num);
        todayAnswerNum = rootView.findViewById(R.id.today_answer_num);
        nextWithNum = rootView.findViewById(R.id.next_with_num);
        firstFlow = rootView.findViewById(R.id.first_flow);
        marqueeIcon1 = rootView.findViewById(R.id.marquee_icon_1);
        marqueeText1 = rootView.findViewById(R.id.marquee_text_1);
        secondFlow = rootView.findViewById(R.id.second_flow);
        marqueeIcon2 = rootView.findViewById(R.id.marquee_icon_2);
        marqueeText2 = rootView.findViewById(R.id.marquee_text_2);
        userLevel = rootView.findViewById(R.id.user_level);
        userMoney = rootView.findViewById(R.id.user_money);
        textWdMoney = rootView.findViewById(R.id.text_wd_money);
        userIcon = rootView.findViewById(R.id.user_icon);

        withdrawProcessBar = rootView.findViewById(R.id.withdraw_process_bar);
        goldAnimation = rootView.findViewById(R.id.gold_gif);
        guideHandA = rootView.findViewById(R.id.a_guide_hand);
        guideHandB = rootView.findViewById(R.id.b_guide_hand);
        userMoneyDw = rootView.findViewById(R.id.user_money_dw);
        bigWdLayout = rootView.findViewById(R.id.big_wd_layout);
        bitWdText = rootView.findViewById(R.id.bit_wd_text);
        bigWdLayout.setOnClickListener(this);
        redpackLayout = rootView.findViewById(R.id.redpack_layout);



        // refreshView writes into most of the views found above, so it must run after every
        // lookup.
        refreshView();

        questionTitle.setText(question.getQ_title());
        answerATv.setText(question.getQ_option_a());
        answerBTv.setText(question.getQ_option_b());
        answer1Layout.setOnClickListener(this);
        answer2Layout.setOnClickListener(this);
        withDrawBt.setOnClickListener(this);
        nextWithDrawLayout.setOnClickListener(this);
        moneyIcon.setOnClickListener(this);
        redpackLayout.setOnClickListener(this);
        if(answerReporter != null) {
            // Asks the provider for marquee entries. From one second later, messages 3 and 4 pull
            // entries from MarqueeManager, and a row whose turn finds none simply waits for the
            // next cycle.
            answerReporter.fetchMarquee();
        }
        messageHandler.sendEmptyMessageDelayed(3, 1000);
        String descStr = AdConfig.getInstance().getString("ad_p_news");
        if(!TextUtils.isEmpty(descStr)){
            // On level 1 with the key set, the guide dialog opens first and its 10003 result then
            // shows the hands and starts the audio. With the key empty, the hands show at once and
            // the money views are hidden.
            if (AnswerPrefs.getInstance(getActivity()).getCurrentLevel() == 1) {
                guideDialogShown = true;
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewGuideDialog.class);
                startActivityForResult(intent, 10003);
            }
        }else {
            if (AnswerPrefs.getInstance(getActivity()).getCurrentLevel() == 1) {
                showGuideHands();
            }
            moneyIcon.setVisibility(View.GONE);
            userMoneyDw.setVisibility(View.GONE);
        }
    }
    // 大额提现倒计时，时长10分钟
    private void startCountdown(){
        // Counts down from the stored deposit time. Example: a deposit 3 minutes ago leaves
        // (600000 − 180000) / 1000 = 420 s, shown as "7:00".
        long depositTime = SdkUtils.getBigWithdrawTime(getActivity());

        // Once 600000 ms have passed, the banner turns invisible and no further tick is posted,
        // which ends the loop.
        if((System.currentTimeMillis() - depositTime) < (600*1000)){
            // The stored amount must parse as a number. The "0" pattern then prints it rounded to
            // a whole number, so 29.6 prints as "30".
            Double currentMoney = Double.parseDouble(SdkUtils.getBigWithdrawMoney(getActivity()));

            DecimalFormat decimalFormat=new DecimalFormat("0");
            String moneyStr = decimalFormat.format(currentMoney);//format 返回的是字符串

            long startTime = SdkUtils.getBigWithdrawTime(getActivity());
            int leaveTime = (int)((600*1000-(System.currentTimeMillis()-startTime))/1000);
            int m = 0;
            int s = leaveTime;
            // Under a minute, m stays 0 and s is the whole remainder. For 125 s, m is 2 and s is
            // 5, and the padding below prints "2:05".
            if(leaveTime>=60){
                m = leaveTime/60;
                s = leaveTime%60;
            }
            int maxAS =  SdkUtils.getBigWithdrawRightNum(AppContext.getContext());
            // Correct answers still needed for the big withdrawal. At zero or below, the banner
            // switches to the money still to earn. Example: a target of 30 with 12.4 earned prints
            // 17.6 as "18".
            int nextLevelNeedNum =  maxAS-UserStatusStore.getInstance().getRightNum();
            String sStr;
            if(nextLevelNeedNum<=0){
                String nextText =  "<font color='#FFFFFF'>再赚</font>";
                double needMoneyDD = Double.parseDouble(SdkUtils.getBigWithdrawMoney(AppContext.getContext()));

                double needMoneyDD2 = needMoneyDD-UserStatusStore.getInstance().getMoney();
                nextText += "<font color='#F9D904'>" + decimalFormat.format(needMoneyDD2) + "元</font>";
                nextText += "<font color='#FFFFFF'>可提现</font>";
                nextText += "<font color='#F9D904'>" + moneyStr + "元</font>";
                sStr =nextText;
            }else {
                String nextText =  "<font color='#FFFFFF'>预估再答对</font>";
                nextText += "<font color='#F9D904'>" + nextLevelNeedNum + "题</font>";
                nextText += "<font color='#FFFFFF'>可提现</font>";
                nextText += "<font color='#F9D904'>" + moneyStr + "元</font>";
                sStr =nextText;
            }

            Spanned sp=Html.fromHtml(sStr);
            bigWdLayout.setVisibility(View.VISIBLE);
            bitWdText.setText(sp);
            if(s<10){
                textWdMoney.setText(m+":0"+s);
            }else {
                textWdMoney.setText(m+":"+s);
            }
            // Reschedules this method one second ahead through countdownHandler, so the display is
            // recomputed from the clock on every tick rather than decremented.
            countdownHandler.sendEmptyMessageDelayed(0,1000);
        }else {
            bigWdLayout.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * The four mark helpers differ only in which option row and which logo they touch.
     * resetAnswerBackground undoes all of them.
     */
    private void showAnswerACorrect() {
        aAnswerLogo.setVisibility(View.VISIBLE);
        answer1Layout.setBackgroundResource(R.drawable.answer_right_bt_bg);
        aAnswerLogo.setBackgroundResource(R.drawable.answer_right_logo);
    }

    private void showAnswerBCorrect() {
        bAnswerLogo.setVisibility(View.VISIBLE);
        answer2Layout.setBackgroundResource(R.drawable.answer_right_bt_bg);
        bAnswerLogo.setBackgroundResource(R.drawable.answer_right_logo);
    }

    private void showAnswerBWrong() {
        bAnswerLogo.setVisibility(View.VISIBLE);
        answer2Layout.setBackgroundResource(R.drawable.answer_wrong_bt_bg);
        bAnswerLogo.setBackgroundResource(R.drawable.answer_wrong_logo);
    }

    private void showAnswerAWrong() {
        aAnswerLogo.setVisibility(View.VISIBLE);
        answer1Layout.setBackgroundResource(R.drawable.answer_wrong_bt_bg);
        aAnswerLogo.setBackgroundResource(R.drawable.answer_wrong_logo);
    }



    /**
     * Clears the repeating animations before hiding the hands; otherwise the infinite animation
     * would stay attached to the hidden views.
     */
    private void hideGuideHands() {
        if (guideShown) {
            guideHandA.clearAnimation();
            guideHandA.setVisibility(View.GONE);
            guideHandB.clearAnimation();
            guideHandB.setVisibility(View.GONE);
            guideShown = false;
        }
    }

    /**
     * guideShown is set before the question check, so a call made while no question or right
     * answer exists still counts as shown, and later calls return early.
     */
    private void showGuideHands() {
        if (guideShown) {
            return;
        }
        guideShown = true;
        if(question == null || question.getRight_answer() == null){
            return;
        }
        if ("A".equals(question.getRight_answer())) {
            guideHandA.setVisibility(View.VISIBLE);
            AnimationSet animationSet = new AnimationSet(true);
            // Moves the hand from half its own height below its place back up to its place, once a
            // second. The repeat is infinite and reverses, so the hand bobs until hideGuideHands
            // clears it.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.0);
            translateAnimation.setDuration(1000);
            translateAnimation.setRepeatCount(-1);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            animationSet.setFillAfter(true);
            animationSet.addAnimation(translateAnimation);
            guideHandA.startAnimation(animationSet);

        } else {
            guideHandB.setVisibility(View.VISIBLE);
            AnimationSet animationSet = new AnimationSet(true);
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.0);
            translateAnimation.setDuration(1000);
            translateAnimation.setRepeatCount(-1);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            animationSet.setFillAfter(true);
            animationSet.addAnimation(translateAnimation);
            guideHandB.startAnimation(animationSet);
        }
    }

    /**
     * Reads the level from AnswerPrefs, so every caller must store the new level before calling
     * this, or the same question is shown again.
     */
    private void reloadQuestion() {
        question = QuestionCache.getInstance(getActivity()).loadQuestion(AnswerPrefs.getInstance(getContext()).getCurrentLevel());
        questionTitle.setText(question.getQ_title());
        answerATv.setText(question.getQ_option_a());
        answerBTv.setText(question.getQ_option_b());
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            resetAnswerBackground();
            // The next level is the shown question's level plus one: "7" gives 8, and an empty
            // level gives 1. A level that is not numeric makes parseInt throw
            // NumberFormatException.
            int currentId = TextUtils.isEmpty(question.getLevel()) ? 0 : Integer.parseInt(question.getLevel());
            AnswerPrefs.getInstance(getContext()).setCurrentLevel(currentId + 1);
            playGoldAnimation();
            AnswerSoundPlayer.getInstance().reloadQuestions();
            AnswerSoundPlayer.getInstance().playQuestionAudio();
            reloadQuestion();
        } else if (requestCode == 10002) {
            resetAnswerBackground();
            int currentId = TextUtils.isEmpty(question.getLevel()) ? 0 : Integer.parseInt(question.getLevel());
            // A result code of 1 leaves the level unchanged, so reloadQuestion shows the same
            // question again. Any other code moves on.
            if (resultCode != 1) {
                AnswerPrefs.getInstance(getContext()).setCurrentLevel(currentId + 1);
            }
            AnswerSoundPlayer.getInstance().reloadQuestions();
            AnswerSoundPlayer.getInstance().playQuestionAudio();

            reloadQuestion();
        } else if (requestCode == 10003) {
            showGuideHands();
            AnswerSoundPlayer.getInstance().playBgMusic();
            AnswerSoundPlayer.getInstance().playQuestionAudio();
            firstLoad = false;
        } else if(requestCode == 10004){
            resetAnswerBackground();
            int currentId = TextUtils.isEmpty(question.getLevel()) ? 0 : Integer.parseInt(question.getLevel());
            if (resultCode != 1) {
                AnswerPrefs.getInstance(getContext()).setCurrentLevel(currentId + 1);
            }
            AnswerSoundPlayer.getInstance().reloadQuestions();
            AnswerSoundPlayer.getInstance().playQuestionAudio();


            reloadQuestion();
        } else if(requestCode == 10006) {
            ((MainActivity) getActivity()).selectTab(2);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == answer1Layout) {
            if(isClickTooFast()){
                return;
            }
            // Throttled taps return before logging, so only accepted taps are counted.
            EventLogger.getInstance(getActivity()).logClick(sessionId, pageName, "c_pos");
            AnswerSoundPlayer.getInstance().stopQuestionAudio();
            // The key is re-read on every tap, so a config change takes effect from the next
            // answer onward.
            String descStr = AdConfig.getInstance().getString("ad_p_news");
            if(TextUtils.isEmpty(descStr)){
                if ("A".equals(question.getRight_answer())) {
                    showAnswerACorrect();
                    AnswerSoundPlayer.getInstance().playRightSound();
                    hideGuideHands();
                    // A correct answer is submitted at once. Message 8 then advances one second
                    // later, which leaves the green mark visible for that second.
                    answerReporter.submitAnswerWithForce(question.getId(), question.getLevel(), gameState.getRewardMoney(), 0,0,"");
                    messageHandler.sendEmptyMessageDelayed(8, 1000);
                } else {
                    showAnswerAWrong();
                    AnswerSoundPlayer.getInstance().playWrongSound();
                    hideGuideHands();
                    answerReporter.submitAnswer(question.getId(), question.getLevel(), gameState.getRewardMoney(), 0, "");
                    messageHandler.sendEmptyMessageDelayed(8, 1000);
                }
            }else {
                 // On the first question with the key set, a correct answer opens the new-user
                 // gift after a second. A wrong answer only clears the marks through message 5, so
                 // the same question stays until it is answered right.
                 if ("1".equals(question.getLevel())) {
                    if ("A".equals(question.getRight_answer())) {
                        showAnswerACorrect();
                        AnswerSoundPlayer.getInstance().playRightSound();
                        hideGuideHands();
                        answerReporter.submitAnswerWithForce(question.getId(), question.getLevel(), gameState.getRewardMoney(), 0,0,"");
                        messageHandler.sendEmptyMessageDelayed(6, 1000);
                    } else {
                        showAnswerAWrong();
                        AnswerSoundPlayer.getInstance().playWrongSound();
                        messageHandler.sendEmptyMessageDelayed(5, 1000);
                    }
                } else {
                    // A right answer of "X" counts either option as correct. Both "X" and "A" open
                    // the right-answer dialog after a second, and its 10001 result advances the
                    // level.
                    if ("X".equals(question.getRight_answer())) {
                        showAnswerACorrect();
                        AnswerSoundPlayer.getInstance().playRightSound();
                        messageHandler.sendEmptyMessageDelayed(1, 1000);
                    } else if ("A".equals(question.getRight_answer())) {
                        showAnswerACorrect();
                        AnswerSoundPlayer.getInstance().playRightSound();
                        messageHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        showAnswerAWrong();
                        AnswerSoundPlayer.getInstance().playWrongSound();
                        messageHandler.sendEmptyMessageDelayed(2, 1000);
                    }
                }
            }
        } else if (v == answer2Layout) {
            if(isClickTooFast()){
                return;
            }
            // Mirrors the option A branch for option B and logs it as "c_neg".
            EventLogger.getInstance(getActivity()).logClick(sessionId, pageName, "c_neg");
            AnswerSoundPlayer.getInstance().stopQuestionAudio();
            String descStr = AdConfig.getInstance().getString("ad_p_news");
            if(TextUtils.isEmpty(descStr)) {
                if ("B".equals(question.getRight_answer())) {
                    showAnswerBCorrect();
                    AnswerSoundPlayer.getInstance().playRightSound();
                    hideGuideHands();
                    answerReporter.submitAnswerWithForce(question.getId(), question.getLevel(), gameState.getRewardMoney(), 0, 0, "");
                    messageHandler.sendEmptyMessageDelayed(8, 1000);
                } else {
                    showAnswerBWrong();
                    AnswerSoundPlayer.getInstance().playWrongSound();
                    hideGuideHands();
                    answerReporter.submitAnswer(question.getId(), question.getLevel(), gameState.getRewardMoney(), 0, "");
                    messageHandler.sendEmptyMessageDelayed(8, 1000);
                }
            }else {
                if ("1".equals(question.getLevel())) {
                    if ("B".equals(question.getRight_answer())) {
                        showAnswerBCorrect();
                        AnswerSoundPlayer.getInstance().playRightSound();
                        hideGuideHands();
                        answerReporter.submitAnswerWithForce(question.getId(), question.getLevel(), gameState.getRewardMoney(), 0, 0, "");
                        messageHandler.sendEmptyMessageDelayed(6, 1000);
                    } else {
                        AnswerSoundPlayer.getInstance().playWrongSound();
                        showAnswerBWrong();
                        messageHandler.sendEmptyMessageDelayed(5, 1000);
                    }
                } else {
                    if("X".equals(question.getRight_answer())){
                        showAnswerBCorrect();
                        AnswerSoundPlayer.getInstance().playRightSound();
                        messageHandler.sendEmptyMessageDelayed(1, 1000);
                    }else if ("B".equals(question.getRight_answer())) {
                        showAnswerBCorrect();
                        AnswerSoundPlayer.getInstance().playRightSound();
                        messageHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        AnswerSoundPlayer.getInstance().playWrongSound();
                        showAnswerBWrong();
                        messageHandler.sendEmptyMessageDelayed(2, 1000);
                    }
                }
            }
        }  else if (v==withDrawBt){
            if(isClickTooFast()){
                return;
            }
            EventLogger.getInstance(getActivity()).logClick(sessionId, pageName, "c_wd");

            ((MainActivity)getActivity()).selectTab(2);
            // Switching tabs alone does not redraw this screen. Posting the event runs
            // onEventRefresh here and in any other subscriber.
            EventBus.getDefault().post(new AnswerChangeEvent());
        } else if (moneyIcon ==v) {
            ((MainActivity) getActivity()).selectTabAndSetChild(2,2);
        } else if (v == nextWithDrawLayout){
            if(isClickTooFast()){
                return;
            }
            EventLogger.getInstance(getActivity()).logClick(sessionId, pageName, "c_skip");
            String descStr = AdConfig.getInstance().getString("ad_p_news");
            if(!TextUtils.isEmpty(descStr)) {
                ((MainActivity) getActivity()).setReady(false);
                nextWithDrawLayout.setVisibility(View.GONE);
                ((MainActivity) getActivity()).selectTab(2);
            }
        } else if (v==redpackLayout) {
            if(isClickTooFast()){
                return;
            }
            EventLogger.getInstance(getActivity()).logClick(sessionId, pageName, "c_rd");

            // Full progress opens the red packet screen. Otherwise a centered toast gives the
            // number of questions still needed.
            if (getGameState().getHongbaoSpeed() == 100) {
                RedPacOpen.start(getActivity());
            } else {
                String nextText = "距离下一次提现机会，还差" + getGameState().getHongbaoNeedNum() + "道题,快去答题吧";
                CenterToast.start(getActivity(), nextText);
            }
        } else if (v==bigWdLayout) {
            if(isClickTooFast()){
                return;
            }
            BigWdToast.start(getActivity());
        }
    }
    /**
     * Time of the last accepted tap, shared by all throttled buttons.
     */
    long lastClickTime = 0;
    /**
     * A tap within 1500 ms of the last accepted one is refused, and a refused tap does not move
     * the window. Example: an accepted tap at 1000 ms refuses one at 2000 ms, but a tap at 2600 ms
     * passes because 1600 ≥ 1500. One button's tap can therefore block a different button.
     */
    public synchronized boolean isClickTooFast() {
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime < 1500) {
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }
    /**
     * Restores both options to the neutral background and hides both logos, ready for the next
     * question or a retry.
     */
    private void resetAnswerBackground(){
        answer1Layout.setBackgroundResource(R.drawable.answer_bg);
        answer2Layout.setBackgroundResource(R.drawable.answer_bg);
        aAnswerLogo.setVisibility(View.GONE);
        bAnswerLogo.setVisibility(View.GONE);
    }
    /**
     * Each msg.what is one timed step. 1, 2 and 6 open result dialogs with codes 10001, 10002 and
     * 10004. 3 and 4 take turns on the marquee rows. 5 and 8 clear the marks, and 8 also advances.
     * 7 shakes the red packet and 9 stops it.
     */
    private  Handler messageHandler = new Handler(){
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                //答对弹窗
                if(getActivity()==null){
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), AnswerRightDialog.class);
                startActivityForResult(intent,10001);
            } else if (msg.what == 2) {
//                答错弹窗
                Intent intent = new Intent();
                intent.setClass(getActivity(), AnswerWrongDialog.class);
                startActivityForResult(intent,10002);
            } else if (msg.what == 3) {
                // 广播一
                MarqueeList list = MarqueeManager.getInstance().nextMarquee();
                if (list != null) {
                    ImageLoader.load(getActivity(), marqueeIcon1, list.getHeadimage());
                    marqueeText1.setText(list.getTitle());
                    startMarqueeAnimation(firstFlow);
                }
                // Each row hands off to the other after 8 seconds, so each row restarts every 16
                // seconds, just as its 16 second slide ends. Example: row one at 1 s, row two at 9
                // s, row one again at 17 s.
                messageHandler.sendEmptyMessageDelayed(4, 8000);
            } else if (msg.what == 4) {
                // 广播二
                MarqueeList list = MarqueeManager.getInstance().nextMarquee();
                if (list != null) {
                    ImageLoader.load(getActivity(), marqueeIcon2, list.getHeadimage());
                    marqueeText2.setText(list.getTitle());
                    startMarqueeAnimation(secondFlow);
                }
                messageHandler.sendEmptyMessageDelayed(3, 8000);
            } else if (msg.what == 5) {
                resetAnswerBackground();
            }else if (msg.what == 6) {
                //新手礼包弹窗
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewGuideGift.class);
                startActivityForResult(intent,10004);
            }else if (msg.what ==7){
                if (!shineActive) {
                    return;
                }
                // Swings the red packet up to 20 degrees about its center. CycleInterpolator(4)
                // makes four back-and-forth swings inside the one second duration.
                Animation shakeAnimation = new RotateAnimation(0, 20,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                shakeAnimation.setInterpolator(new CycleInterpolator(4));
                shakeAnimation.setRepeatCount(0);
                shakeAnimation.setRepeatMode(0);
                shakeAnimation.setDuration(1000);
                shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The next shake is posted 2 seconds after this one ends, so the loop
                        // repeats about every 3 seconds while shineActive stays true.
                        messageHandler.sendEmptyMessageDelayed(7, 2000);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                redpackLayout.startAnimation(shakeAnimation);
            } else if (msg.what ==8){
                resetAnswerBackground();
                // Used by the empty-key flow: the level is always advanced here, whether the
                // answer was right or wrong, and the next question loads with its audio.
                int currentId = TextUtils.isEmpty(question.getLevel()) ? 0 : Integer.parseInt(question.getLevel());
                AnswerPrefs.getInstance(getContext()).setCurrentLevel(currentId + 1);
                AnswerSoundPlayer.getInstance().reloadQuestions();
                AnswerSoundPlayer.getInstance().playQuestionAudio();
                reloadQuestion();
            }else if (msg.what ==9){
                // Clearing the animation stops the current shake at once. A loop already running
                // restarts on its next message 7 only while shineActive is true.
                redpackLayout.clearAnimation();
            }
        }
    };


    @Override
    protected void onInvisiblePause() {
        super.onInvisiblePause();
        // Stops the countdown tick while the page is hidden. onVisibleResume restarts it by
        // calling startCountdown directly.
        countdownHandler.removeMessages(0);
        EventLogger.getInstance(getActivity()).onPageEnd(sessionId, pageName);
    }

    @Override
    protected void onVisibleResume() {
        super.onVisibleResume();
        // Starts the audio on the first visible resume, unless the guide dialog took over that
        // start. firstLoad then keeps later resumes silent.
        if(!guideDialogShown && firstLoad) {
            AnswerSoundPlayer.getInstance().playBgMusic();
            AnswerSoundPlayer.getInstance().playQuestionAudio();
            AnswerSoundPlayer.getInstance().downloadBgMusic();
            firstLoad = false;
        }
        // Refreshes the banner right away and, while under ten minutes, restarts the one second
        // tick that onInvisiblePause removed.
        startCountdown();
        EventLogger.getInstance(getActivity()).onPageStart(sessionId, pageName);
    }

    @Override
    protected String getLogTag() {
        return null;
    }
}
