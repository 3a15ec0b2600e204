/*
 * Shows a task list with progress bars and claim buttons, under a header with the user's level or
 * money and an optional prompt about the next withdrawal or level. Becoming visible triggers
 * loadTasks, which fetches tasks from the ApiProvider, maps each server item to a TaskRow and
 * swaps the rows into the list the adapter reads, on the main thread. A sticky AnswerChangeEvent
 * makes refreshUserInfo redraw the header from the UserStatusStore singleton. Claiming a reward
 * either reports it to the server and reloads, or marks the row claimed locally and opens
 * AnswerRightDialog, whose result plays a gold animation. Taps on row buttons share a 2-second
 * throttle, and loads are skipped within 10 seconds of the last one.
 */
package com.oz.baseanswer.fragment;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ans.ui.BaseFragment;
import com.oz.ad.AdConfig;
import com.oz.baseanswer.MainActivity;
import com.oz.baseanswer.R;
import com.oz.baseanswer.UserStatusStore;
import com.oz.baseanswer.activity.AnswerRightDialog;
import com.oz.baseanswer.model.AnswerChangeEvent;
import com.oz.baseanswer.provider.ApiProvider;
import com.oz.baseanswer.provider.task.TaskItem;
import com.oz.baseanswer.provider.task.TaskResponse;
import com.oz.baseanswer.widget.DcTextViewRunNumber;
import com.oz.logger.EventLogger;
import com.oz.sdk.image.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles its own header clicks and also serves as the EventBus subscriber for AnswerChangeEvent,
 * so it must stay registered while it can receive events.
 */
public class TaskFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TaskAdapter adapter;
    private ApiProvider taskProvider;
    private TextView levelText;
    private DcTextViewRunNumber moneyText;
    private ImageView userIcon;
    private View nextWithDrawLayout;
    private ImageView moneyIcon;
    private TextView nextWithDrawMoney;
    private TextView withDrawButton;
    private TextView nextWithDrawLeft;
    private String sessionId;
    private LottieAnimationView goldAnimation;
    private String pageName;

    /**
     * The same list instance is handed to the adapter in bindView, so its contents are only
     * changed in place and on the main thread.
     */
    private List<TaskRow> tasks = new ArrayList<>();
    /**
     * Bound to the main looper so fetch results can be applied to the list and the adapter from
     * whatever thread the callback runs on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Start value for the header's counting animation; it is 0 before the first refresh, so the
     * first animation counts up from zero.
     */
    private float lastMoney = 0f;
    /**
     * One timestamp for all rows, so a tap on any row's button throttles taps on every other row
     * too.
     */
    long lastClickTime = 0L;
    /**
     * Starts at 0 so the first loadTasks call always passes the 10-second check.
     */
    private long lastLoadTime = 0L;

    /**
     * Local button states, numbered apart from the server's task_stat codes; loadTasks translates
     * between the two.
     */
    private final int statusClaimed = 1;
    private final int statusGoAnswer = 2;
    private final int statusClaimable = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; because the subscription is sticky, the
        // last posted AnswerChangeEvent is delivered as soon as registration happens.
        EventBus.getDefault().register(this);
        // The host must be a MainActivity or this cast throws; the provider it returns may be
        // null, in which case loadTasks creates its own.
        taskProvider = ((MainActivity)getActivity()).getAnswerProvider();
        // Random UUID plus current time makes the id unique per fragment instance; it tags every
        // log call and the page start and end events.
        sessionId = "TaskFragment_" + UUID.randomUUID() +"_" + System.currentTimeMillis();
        pageName = "TaskFragment";
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by identity, so only the three views given this listener in
        // bindView do anything here.
        if(v == withDrawButton) {
            ((MainActivity) getActivity()).selectTab(2);
            // This fragment is itself registered for AnswerChangeEvent, so posting it also
            // refreshes this header.
            EventBus.getDefault().post(new AnswerChangeEvent());
            EventLogger.getInstance(getActivity()).logClick(sessionId,pageName,"c_wd");
        } else if(v == nextWithDrawLayout) {
            ((MainActivity)getActivity()).setReady(false);
            nextWithDrawLayout.setVisibility(View.GONE);
            ((MainActivity) getActivity()).selectTab(2);
            EventLogger.getInstance(getActivity()).logClick(sessionId,pageName,"c_skip");
        } else if(v == moneyIcon) {
            ((MainActivity)getActivity()).selectTabAndSetChild(2,2);
        }
    }

    /**
     * Shows the Lottie view, loads gold.json with images from the a_gold asset folder, plays it
     * once and hides the view again when it ends.
     */
    private void playGoldAnimation() {
        goldAnimation.setVisibility(View.VISIBLE);
        goldAnimation.setImageAssetsFolder("a_gold");
        goldAnimation.setAnimation("gold.json");
        goldAnimation.loop(false);
        goldAnimation.playAnimation();
        goldAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Without this the finished animation's last frame would stay on screen over the
                // page.
                goldAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    protected void bindView(View view) {
        recyclerView = view.findViewById(R.id.task_recycleview);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the fragment's tasks list by reference, so later in-place changes show
        // after a notify call.
        adapter = new TaskAdapter(tasks);
        recyclerView.setAdapter(adapter);
        goldAnimation = view.findViewById(R.id.gold_gif);
        levelText = view.findViewById(R.id.user_level);
        moneyText = view.findViewById(R.id.user_money);
        userIcon = view.findViewById(R.id.user_icon);
        nextWithDrawLayout = view.findViewById(R.id.next_with_draw_layout);
        moneyIcon = view.findViewById(R.id.money_icon);
        nextWithDrawMoney =view.findViewById(R.id.next_with_draw_money);
        nextWithDrawLeft =view.findViewById(R.id.next_with_draw_left);
        withDrawButton = view.findViewById(R.id.with_draw_bt);
        // These three views route to onClick; the row buttons get their own listeners in bindTask.
        withDrawButton.setOnClickListener(this);
        nextWithDrawLayout.setOnClickListener(this);
        moneyIcon.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code used when AnswerRightDialog is launched from a claimable row;
        // that row was already set to claimed before launch, so this notify redraws it as claimed.
        if(requestCode == 10001){
            playGoldAnimation();
            synchronized (this) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Views are touched, so the work is moved to the UI thread; when the fragment is detached and
     * getActivity() is null, the event is dropped.
     */
    @Subscribe(sticky = true)
    public void onEventRefresh(AnswerChangeEvent event) {
        if(getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshUserInfo();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads level, money, counts and prompt data from the UserStatusStore singleton and writes
     * them to the header views.
     */
    private void refreshUserInfo(){
        UserStatusStore userStatusStore = UserStatusStore.getInstance();
        levelText.setText("等级:" + userStatusStore.getLevel() +"级");
        // An empty "ad_p_news" config value puts the header in count mode, showing today's
        // right-answer count and hiding the withdraw button; otherwise money is animated from
        // lastMoney to the current value.
        if(TextUtils.isEmpty(AdConfig.getInstance().getString("ad_p_news"))){
            moneyText.setText(userStatusStore.getRightNumToday() + "题");
            withDrawButton.setVisibility(View.GONE);
        } else {
            moneyText.setRunNumber(lastMoney, "" + userStatusStore.getMoney(), 2);
            moneyText.setRunCount(20);
            moneyText.startRun();
        }
        // Updated in both modes, so the next animation starts from the money shown now rather than
        // from zero.
        lastMoney = (float) userStatusStore.getMoney();
        // Texts above are already set; only the image and the prompt need the activity.
        if(getActivity() == null) return;
        ImageLoader.load(getActivity(), userIcon, userStatusStore.getHeadImage());
        // The prompt needs both the activity's ready flag and a store flag equal to 1; in every
        // other case it is hidden.
        if((((MainActivity)getActivity()).isReady() && userStatusStore.getIsTipsCashout() == 1)){
            nextWithDrawLayout.setVisibility(View.VISIBLE);
            moneyIcon.setVisibility(View.VISIBLE);
            Spanned nextWithDrawLeftStr;
            // Same config switch as above: level mode shows the next level and the right answers
            // still needed, money mode shows the cashout target and what is left.
            if(TextUtils.isEmpty(AdConfig.getInstance().getString("ad_p_news"))){
                String s = "<font color='white'>距离升级到</font>" + "<font color='#FF814D'> " + userStatusStore.getNextLevel() + " </font>";
                Spanned stringWithDraw = Html.fromHtml( s + "<font color='white'>级</font>");
                nextWithDrawMoney.setText(stringWithDraw);
                String a = "<font color='white'>还差答对</font>" + "<font color='#FF814D'> " + userStatusStore.getNextLevelNeedNum() + " </font>";
                nextWithDrawLeftStr = Html.fromHtml(a + "<font color='white'>题</font>");
            } else {
                String s = "<font color='white'>距离</font>" + "<font color='#FF814D'> " + userStatusStore.getTipsCashout() + " </font>";
                Spanned stringWithDraw = Html.fromHtml( s + "<font color='white'>元提现</font>");
                nextWithDrawMoney.setText(stringWithDraw);
                // Remaining amount is target minus current money, for example 10.0 - 7.5 = 2.5,
                // which the 0.00 pattern formats as "2.50".
                double remainMoney = userStatusStore.getTipsCashout() - userStatusStore.getMoney();
                String remainMoneyText = new DecimalFormat("0.00").format(remainMoney);
                String a = "<font color='white'>还差</font>" + "<font color='#FF814D'> " + remainMoneyText + " </font>";
                nextWithDrawLeftStr = Html.fromHtml(a + "<font color='white'>元提现</font>");
            }
            nextWithDrawLeft.setText(nextWithDrawLeftStr);
        } else {
            nextWithDrawLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getLogTag() {
        // Null tag for this page, as BaseFragment's getLogTag requires an override.
        return null;
    }

    @Override
    protected void onInvisiblePause() {
        super.onInvisiblePause();
        // Paired with onPageStart in onVisibleResume, using the same sessionId and pageName so the
        // two events match.
        EventLogger.getInstance(getActivity()).onPageEnd(sessionId,pageName);
    }

    @Override
    protected void onVisibleResume() {
        super.onVisibleResume();
        // Runs on every return to visibility; the 10-second window in loadTasks stops quick tab
        // switches from refetching.
        loadTasks();
        EventLogger.getInstance(getActivity()).onPageStart(sessionId,pageName);
    }

    /**
     * One task row; status holds one of the local status constants, and bindTask always draws the
     * red_package icon whatever iconRes holds.
     */
    class TaskRow {
        String code;
        int iconRes;
        String title;
        int finishNum;
        int totalNum;
        int status;
        String reward;

        public TaskRow(String code, int iconRes, String title, int finishNum, int totalNum, int status, String reward) {
            this.code = code;
            this.iconRes = iconRes;
            this.title = title;
            this.finishNum = finishNum;
            this.totalNum = totalNum;
            this.status = status;
            this.reward = reward;
        }
    }

    /**
     * Holds a reference to the fragment's list, not a copy, so rows swapped in by loadTasks appear
     * after notifyDataSetChanged.
     */
    class TaskAdapter extends RecyclerView.Adapter {
        private List<TaskRow> items;

        public TaskAdapter(List<TaskRow> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindTask((TaskViewHolder) holder, position);
        }

        public void bindTask(@NonNull TaskViewHolder holder, int position) {
            // Guards a bind for a position past the current list size.
            if(position >= items.size()){
                return;
            }
            holder.icon.setImageResource(R.drawable.red_package);
            holder.titleText.setText(items.get(position).title);
            // Percent done by double division truncated to int, for example 2 of 3 gives 66 and 3
            // of 10 gives 30.
            holder.progressBar.setProgress((int)(((double) items.get(position).finishNum / (double)items.get(position).totalNum) * 100));
            holder.progressText.setText(items.get(position).finishNum + "/" + items.get(position).totalNum);
            if(items.get(position).status == statusClaimed) {
                holder.actionButton.setText("已领取");
                holder.actionButton.setBackgroundResource(R.drawable.task_finish_button_bg);
            } else if(items.get(position).status == statusClaimable) {
                holder.actionButton.setText("领取奖励");
                holder.actionButton.setBackgroundResource(R.drawable.task_success_button_bg);
            } else if(items.get(position).status == statusGoAnswer){
                holder.actionButton.setText("去答题");
                holder.actionButton.setBackgroundResource(R.drawable.task_process_button_bg);
            }

            // A new listener is set on each bind, capturing the bound position; status is read
            // when the click happens, so a local change to claimed takes effect at once.
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items.get(position).status == statusClaimed) {
                        return;
                    }
                    if (items.get(position).status == statusClaimable) {
                        // Both action branches share the 2-second throttle; the claimed branch
                        // above needs none since it does nothing.
                        if (isClickTooFrequent()){
                            return;
                        }
                        EventLogger.getInstance(getActivity()).logClick(sessionId, pageName, "c_list#" + items.get(position).code +"#" +  items.get(position).status + "#" + position);
                        // With the config value empty the claim goes to the server, and the
                        // callback forces a reload to show the new state.
                        if(TextUtils.isEmpty(AdConfig.getInstance().getString("ad_p_news"))) {
                            taskProvider.reportTask(items.get(position).code, items.get(position).reward, 0, new ApiProvider.TaskReportListener() {
                                @Override
                                public void onTaskReported() {
                                    // The claimed state is read back at once, past the 10-second skip.
                                    lastLoadTime = 0L;
                                    loadTasks();
                                }
                            });
                        } else {
                            // Marked claimed before the dialog opens so the row cannot be claimed
                            // again; onActivityResult with 10001 redraws it and plays the gold
                            // animation.
                            items.get(position).status = statusClaimed;
                            Intent i = new Intent();
                            i.setClass(getActivity(), AnswerRightDialog.class);
                            i.putExtra("reward_money",items.get(position).reward);
                            i.putExtra("code",items.get(position).code);
                            i.putExtra("from",1);
                            startActivityForResult(i,10001);
                        }
                    } else if (items.get(position).status == statusGoAnswer) {
                        if (isClickTooFrequent()){
                            return;
                        }
                        EventLogger.getInstance(getActivity()).logClick(sessionId, pageName, "c_list#" + items.get(position).code +"#" +  items.get(position).status + "#" + position);
                        ((MainActivity)getActivity()).selectTab(0);
                    }
                }
            });
        }

        @NonNull
        public TaskViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TaskViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.task_item, parent, false));
        }

        @Override
        public long getItemId(int position) {
            // Ids equal the row index, so they follow position rather than task identity.
            return position;
        }

        /**
         * Caches the five views of one task_item layout so binding does not look them up again.
         */
        class TaskViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView titleText;
            ProgressBar progressBar;
            TextView progressText;
            Button actionButton;
            TaskViewHolder(View root) {
                super(root);
                icon = root.findViewById(R.id.icon);
                titleText =root.findViewById(R.id.title);
                progressBar =  root.findViewById(R.id.progress_task);
                progressText = root.findViewById(R.id.progress_text);
                actionButton = root.findViewById(R.id.task_button);
            }
        }
    }

    /**
     * Returns true when under 2000 ms have passed since the last accepted click; only accepted
     * clicks move the timestamp, so with a click at 0 ms, a tap at 1500 ms is refused and one at
     * 2000 ms passes.
     */
    public synchronized boolean  isClickTooFrequent(){
        long curr = System.currentTimeMillis();
        if(curr - lastClickTime < 2000){
            return true;
        }
        lastClickTime = curr;
        return false;
    }

    private void loadTasks(){
        // The comparison is inclusive, so a call exactly 10000 ms after the last load is still
        // skipped.
        if(System.currentTimeMillis() - lastLoadTime <= 10000){
            return;
        }
        lastLoadTime = System.currentTimeMillis();
        if (taskProvider == null) {
            // Calls made within 10 seconds of the previous load return without fetching, except
            // the reload after a claim is reported. The timestamp is taken before the request, so
            // a failed fetch also blocks retries for 10 seconds.
            taskProvider = new ApiProvider();
        }
        // The listener is what synchronized(this) below locks on, not the fragment.
        taskProvider.fetchTasks(new ApiProvider.TaskListener() {
            @Override
            public void onTasks(TaskResponse data) {
                int finishNum;
                int totalNum;
                synchronized (this) {
                    // The tasks list is the same instance the adapter holds, so the new rows are
                    // built here and swapped into it on the main thread, where the adapter reads it.
                    final List<TaskRow> rows = new ArrayList<>();
                    // Each server item becomes one row, in server order.
                    for (TaskItem t : data.getData().getList()) {
                        if (!TextUtils.isEmpty(t.getFinish_num())) {
                            // Empty or null counts become 0; a non-numeric value makes parseInt
                            // throw NumberFormatException inside this callback.
                            finishNum = Integer.parseInt(t.getFinish_num());
                        } else {
                            finishNum = 0;
                        }
                        if (!TextUtils.isEmpty(t.getNum())) {
                            totalNum = Integer.parseInt(t.getNum());
                        } else {
                            totalNum = 0;
                        }
                        // Server state 2 means the reward can be claimed, 3 means it was already claimed
                        int status;
                        // Server state 1, and any value other than 2 or 3, shows the go-answer
                        // button.
                        if(t.getTask_stat() != 1){
                            if(t.getTask_stat() == 2){
                                status = statusClaimable;
                            } else if(t.getTask_stat() == 3) {
                                status = statusClaimed;
                            } else {
                                status = statusGoAnswer;
                            }
                        } else {
                            status = statusGoAnswer;
                        }
                        // The reward is kept as the server's money string and passed on unchanged
                        // when reporting or opening the dialog.
                        TaskRow task = new TaskRow(t.getCode(), R.drawable.red_package, t.getTitle(), finishNum, totalNum, status, t.getMoney());
                        rows.add(task);
                    }
                    // The fetch callback may arrive off the main thread, so the list is changed and
                    // the adapter notified through the main-looper handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing and refilling keeps the list instance the adapter holds, so
                            // the adapter sees the new rows without being rebuilt.
                            tasks.clear();
                            tasks.addAll(rows);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }
}
