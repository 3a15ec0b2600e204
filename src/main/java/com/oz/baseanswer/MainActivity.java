/*
 * Runs the home screen: a three-tab TabLayout bound to a pager that cannot be swiped, with each
 * tab's fragment chosen by its title and by whether the "ad_p_news" config string is empty. A tab
 * choice flows from onTabSelected through dispatchTabAction into updateTabState, which switches
 * three overlay views, the tab icons and the task-count badge, and starts or stops the answer
 * sound player. Sticky EventBus events open the login, upgrade and tab-switch flows, while
 * onResume shows one-off withdrawal dialogs driven by ScreenInfo flags. onActivityResult reacts
 * when those dialogs are cancelled. onCreate must build tabHolder before initTabs, and onDestroy
 * undoes the registrations made in onCreate.
 */
package com.oz.baseanswer;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ans.LocalSplashActivity;
import com.ans.SplashFormMainActivity;
import com.ans.ui.BaseActivity;
import com.ans.ui.ListenerHub;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.google.android.material.tabs.TabLayout;
import com.news.RankingFragment;
import com.oz.ad.AdConfig;
import com.oz.base.BaseApplication;
import com.oz.adwrapper.AdCallback;
import com.oz.adwrapper.AdLoader;
import com.oz.andromeda.file.FileStore;
import com.oz.baseanswer.activity.NewWdDialog;
import com.oz.baseanswer.activity.TodayWithDrawRemind;
import com.oz.baseanswer.activity.UpgradeDialog;
import com.oz.baseanswer.activity.WxLoginDialog;
import com.oz.baseanswer.fragment.AnswerFragment;
import com.oz.baseanswer.fragment.MineFragment;
import com.oz.baseanswer.fragment.SettingFragment;
import com.oz.baseanswer.fragment.TaskFragment;
import com.oz.baseanswer.model.ChangeTabEvent;
import com.oz.baseanswer.model.TaskRefreshEvent;
import com.oz.baseanswer.model.UpgradeEvent;
import com.oz.baseanswer.model.WxEvent;
import com.oz.baseanswer.notification.NotificationHelper;
import com.oz.baseanswer.provider.ApiProvider;
import com.oz.baseanswer.widget.DisableScrollViewPaper;
import com.oz.baseanswer.wx.WxApiManager;
import com.oz.launcher.ActivityLauncher;
import com.oz.tab.TabItem;
import com.oz.tab.TabPagerAdapter;
import com.oz.logger.EventLogger;
import com.oz.sdk.AppContext;
import com.oz.sdk.config.ScreenInfo;
import com.oz.token.TokenManager;
import com.oz.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页Activity
 */
public class MainActivity extends BaseActivity implements SensorEventListener, ListenerHub.Listener, TabLayout.OnTabSelectedListener {

    /**
     * Filled once by a static initializer when the class loads, so the middle title depends on
     * "ad_p_news" at that moment: an empty value gives the ranking tab, anything else gives the
     * task tab. createFragment reads the same key to choose the last tab's fragment.
     */
    private static final ArrayList<Integer> tabTitleIds = new ArrayList<Integer>() {
        {
            add(R.array.home_tab_answer);
            if (TextUtils.isEmpty(AdConfig.getInstance().getString("ad_p_news"))) {
                add(R.array.home_tab_paihang);
            } else {
                add(R.array.home_tab_task);
            }
            add(R.array.home_tab_mine);
        }
    };
    /**
     * Defaults to true and is only read or changed through isReady and setReady.
     */
    private boolean ready = true;
    private ApiProvider answerProvider;
    private TabHolder tabHolder;
    private View answerTabView;
    private View mineTabView;
    private View taskTabView;
    /**
     * These three flags limit each onResume dialog to one showing per activity instance.
     */
    private boolean forceTypeAShown = false;
    private boolean answerDialogShown = false;
    private boolean answerDialogForced = false;
    /**
     * Starts as the first tab in initTabs and is then replaced on every selection; touch, back,
     * resume and event handlers all read it.
     */
    private TabItem currentTab;
    private List<TabItem> tabItems = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit toast; onBackPressed compares against it.
     */
    private long lastBackPressTime = 0;
    private boolean stopped = false;
    /**
     * Unique per instance (class name, random UUID, creation millis), so every EventLogger call
     * from one instance shares the same key.
     */
    private String pageKey;
    /**
     * Time of the last insert-ad load, used by showSplashInsert to allow at most one load per
     * minute.
     */
    private long lastSplashAdTime = 0L;
    private FileStore fileStore;

    // 根据选中的tab，切换各tab（答题or任务or我的）的显示状态
    private void updateTabState(int position){
        switch (position){
            case 1:
                answerTabView.setVisibility(View.VISIBLE);
                taskTabView.setVisibility(View.INVISIBLE);
                mineTabView.setVisibility(View.INVISIBLE);
                tabHolder.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.icon).setVisibility(View.INVISIBLE);
                tabHolder.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.icon).setVisibility(View.VISIBLE);
                tabHolder.tabLayout.getTabAt(2).getCustomView().findViewById(R.id.icon).setVisibility(View.VISIBLE);
                if (UserStatusStore.getInstance().getTaskNum() != 0){
                    tabHolder
                            .tabLayout
                            .getTabAt(1)
                            .getCustomView()
                            .findViewById(R.id.dot_num)
                            .setVisibility(View.VISIBLE);
                    ((TextView)(tabHolder
                            .tabLayout
                            .getTabAt(1)
                            .getCustomView()
                            .findViewById(R.id.dot_num)))
                            .setText(UserStatusStore.getInstance().getTaskNum() + "");
                }
                break;
            case 2:
                answerTabView.setVisibility(View.INVISIBLE);
                taskTabView.setVisibility(View.VISIBLE);
                mineTabView.setVisibility(View.INVISIBLE);
                tabHolder.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.icon).setVisibility(View.VISIBLE);
                tabHolder.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.icon).setVisibility(View.INVISIBLE);
                // Entering the middle tab removes the badge with GONE; positions 1 and 3 bring it
                // back only when the count is nonzero.
                tabHolder
                        .tabLayout
                        .getTabAt(1)
                        .getCustomView()
                        .findViewById(R.id.dot_num)
                        .setVisibility(View.GONE);
                tabHolder.tabLayout.getTabAt(2).getCustomView().findViewById(R.id.icon).setVisibility(View.VISIBLE);
                break;
            case 3:
                answerTabView.setVisibility(View.INVISIBLE);
                taskTabView.setVisibility(View.INVISIBLE);
                mineTabView.setVisibility(View.VISIBLE);
                tabHolder.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.icon).setVisibility(View.VISIBLE);
                tabHolder.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.icon).setVisibility(View.VISIBLE);
                tabHolder.tabLayout.getTabAt(2).getCustomView().findViewById(R.id.icon).setVisibility(View.INVISIBLE);
                if (UserStatusStore.getInstance().getTaskNum() != 0){
                    tabHolder
                            .tabLayout
                            .getTabAt(1)
                            .getCustomView()
                            .findViewById(R.id.dot_num)
                            .setVisibility(View.VISIBLE);
                    ((TextView)(tabHolder
                            .tabLayout
                            .getTabAt(1)
                            .getCustomView()
                            .findViewById(R.id.dot_num)))
                            .setText(UserStatusStore.getInstance().getTaskNum() + "");
                }
                break;
        }
    }

    /**
     * The three page identifiers return null; page logging in this activity goes through pageKey.
     */
    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected String getPageTag() {
        return null;
    }

    @Override
    public void onInit() {
    }

    /**
     * While the ranking tab is current, RankingFragment sees every touch first. If it consumes the
     * touch, normal dispatch is skipped, so no view in the activity gets that event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (currentTab != null && currentTab.fragment instanceof RankingFragment){
            if (((RankingFragment)currentTab.fragment).dispatchTouch(ev)){
                return true;
            }else {
                return super.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the main screen as running, both in memory and in the ScreenInfo store.
        AppContext.appMainRunning = true;
        ScreenInfo.getInstance().putBoolean("is_app_main_in", true);
        setContentView(R.layout.activity_answer);
        answerTabView = findViewById(R.id.tab_answer);
        taskTabView = findViewById(R.id.tab_task);
        mineTabView = findViewById(R.id.tab_mine);
        // Order matters: the layout must be set before TabHolder looks up its views, and initTabs
        // needs tabHolder to exist.
        initTabHolder();
        initTabs();
        if ("goto_video".equals(getIntent().getStringExtra("deliver"))){
            // Only three tabs are built here, so without a fourth (video) tab the first stays selected.
            TabLayout.Tab videoTab = tabHolder.tabLayout.getTabAt(3);
            if (videoTab != null) {
                videoTab.select();
            }
        }
        // The provider is activated here and handed to other code through getAnswerProvider.
        answerProvider = new ApiProvider();
        answerProvider.activate();
        // Registration comes after initTabs because EventBus delivers pending sticky events at
        // register time, and handlers such as onEventDotRefresh read currentTab and tabHolder.
        EventBus.getDefault().register(this);
        pageKey = getClass().getName() + "_" + UUID.randomUUID() + "_" + System.currentTimeMillis();
        EventLogger.getInstance(this).onPageCreate(pageKey, this.getClass().getName());

        WxApiManager.getInstance().register(this);// 微信

        // 调整内容与状态栏展示间距
        // Top padding equal to the status bar height keeps content from drawing under the bar.
        if(DeviceUtil.needsStatusBarPadding(this)) {
            FrameLayout frameLayout = findViewById(android.R.id.content);
            frameLayout.setPadding(0, (int) UIUtils.getStatusBarHeight(this), 0, 0);
        }
        // Paired with the unregister in onDestroy; the hub's showSplashInsert callback lands in
        // this activity.
        ListenerHub.getInstance().register(this);
        TokenManager.getInstance().reportLevel(new TokenManager.LevelListener() {
        });
    }

    public ApiProvider getAnswerProvider() {
        return answerProvider;
    }

    /**
     * Being sticky, a WxEvent posted before this activity registered still opens the login dialog
     * once registration happens.
     */
    @Subscribe(sticky = true)
    public void onEventRefresh(WxEvent event) {
        Intent intent = new Intent();
        intent.setClass(this, WxLoginDialog.class);
        startActivity(intent);
    }

    /**
     * Passes the event's URL, description, force flag and store value straight to the upgrade
     * dialog.
     */
    @Subscribe(sticky = true)
    public void onEventUpgrade(UpgradeEvent event) {
        UpgradeDialog.start(this,
                event.getDownloadUrl(),
                event.getDesc(),
                event.getForce(),
                event.getAppStore());
    }

    /**
     * Always switches to the tab at index 2 and hands event.tabIndex to MineFragment as the child
     * to select.
     */
    @Subscribe(sticky = true)
    public void onEventChangeType(ChangeTabEvent event) {
        selectTabAndSetChild(2, event.tabIndex);
    }

    /**
     * Runs on the main thread because it changes views. The badge is shown only when the current
     * fragment is not the TaskFragment and the task count is nonzero, matching updateTabState.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventDotRefresh(TaskRefreshEvent event) {
        if (!(currentTab.fragment instanceof TaskFragment)
                && UserStatusStore.getInstance().getTaskNum() != 0){
            if (tabHolder != null && tabHolder.tabLayout != null) {
                tabHolder
                        .tabLayout
                        .getTabAt(1)
                        .getCustomView()
                        .findViewById(R.id.dot_num)
                        .setVisibility(View.VISIBLE);
                ((TextView) (tabHolder
                        .tabLayout
                        .getTabAt(1)
                        .getCustomView()
                        .findViewById(R.id.dot_num)))
                        .setText(UserStatusStore.getInstance().getTaskNum() + "");
            }
        }
    }

    /**
     * Audio resumes only when the answer tab is current; onStop paused it. The dialog chain shows
     * at most one dialog per resume, and all three use request code 4001, which onActivityResult
     * checks. Example with force_type_a=1 and force_type_answer=2: the first resume shows
     * TodayWithDrawRemind. On the next resume the second branch fails because forceTypeAShown is
     * set, so the forced NewWdDialog appears.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (currentTab.fragment instanceof AnswerFragment){
            AnswerSoundPlayer.getInstance().resume();
        }
        EventLogger.getInstance(this).onPageResume(pageKey, this.getClass().getName());
        if (!forceTypeAShown && ScreenInfo.getInstance().getInt("force_type_a") == 1){
            TodayWithDrawRemind.start(this, 4001);
            forceTypeAShown = true;
        }else if (!forceTypeAShown && !answerDialogShown
                && ScreenInfo.getInstance().getInt("force_type_answer") == 1){
            NewWdDialog.start(this, 4001, false);
            answerDialogShown = true;
        }else if (!answerDialogForced
                && ScreenInfo.getInstance().getInt("force_type_answer") == 2){
            NewWdDialog.start(this, 4001, true);
            answerDialogForced = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * tab 栏及内容区域
     */
    private class TabHolder {
        TabLayout tabLayout;
        DisableScrollViewPaper viewPager;

        TabHolder() {
            tabLayout = findViewById(R.id.tab_layout);
            viewPager = findViewById(R.id.tab_pager);
        }
    }

    /**
     * 初始化 tab 栏及内容区域
     */
    private void initTabHolder() {
        tabHolder = new TabHolder();
    }

    /**
     * tab 控制
     */
    private void initTabs() {

        tabHolder.tabLayout.addOnTabSelectedListener(this);
        // 每个 tab 及 对应的 fragment 集合
        for (int i = 0; i < tabTitleIds.size(); i++) {
            // tab 总布局
            View customView = getLayoutInflater().inflate(R.layout.view_tab_item, null, false);
            // tab 初步包装类，包含布局，图片，文字等
            TabItem tabItem = new TabItem(i, customView, tabTitleIds.get(i));
            // tab 内容，会根据 tab 选择不同进行切换
            tabItem.setFragment(createFragment(tabItem.getTitle()));
            // 总 tab 列表
            tabItems.add(tabItem);
        }
        // 初始化所有tab
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabItems);
        tabHolder.viewPager.setAdapter(tabPagerAdapter);
        tabHolder.viewPager.setPagingEnabled(false);
        tabHolder.viewPager.setOffscreenPageLimit(tabItems.size());
        tabHolder.tabLayout.setupWithViewPager(tabHolder.viewPager);
        // 初始化tab对应的布局
        final int selectedTabIndex = tabHolder.tabLayout.getSelectedTabPosition();
        for (int i = 0; i < tabItems.size(); i++) {
            final TabItem tabItem = tabItems.get(i);
            // tab 总布局
            TabLayout.Tab tab = tabHolder.tabLayout.getTabAt(i);
            tab.setTag(tabItem);
            tab.setCustomView(tabItem.view);
            if (i == selectedTabIndex) {
                tabItem.setSelected(true);
            }
        }
        // The first tab's state is applied directly rather than left to a selection callback, so
        // currentTab and the overlays are set before any event arrives.
        currentTab = tabItems.get(0);
        updateTabState(1);

        //default not show red dot
        tabHolder
                .tabLayout
                .getTabAt(0)
                .getCustomView()
                .findViewById(R.id.dot_num)
                .setVisibility(View.GONE);
        tabHolder
                .tabLayout
                .getTabAt(2)
                .getCustomView()
                .findViewById(R.id.dot_num)
                .setVisibility(View.GONE);
    }

    // 选中tab
    public void selectTab(int index){
        tabHolder.tabLayout.getTabAt(index).select();
    }

    // 选中tab并设置内容
    public void selectTabAndSetChild(final int tabIndex, final int childIndex){
        handler.post(new Runnable() {
            @Override
            public void run() {
                tabHolder.tabLayout.getTabAt(tabIndex).select();
                if (currentTab.fragment instanceof MineFragment){
                    ((MineFragment)currentTab.fragment).selectById(childIndex);
                }
            }
        });
    }

    /**
     * 创建 tab 对应 fragment，包含答题、排行、任务、我的
     *
     * @param title 标题
     * @return fragment
     */
    private Fragment createFragment(String title) {
        // tab -- 答题
        if (TextUtils.equals(title, getString(R.string.home_tab_answer))) {
            return new AnswerFragment();
        }
        // tab -- 排行
        if (TextUtils.equals(title, getString(R.string.home_tab_paihang))) {
            RankingFragment fragment = new RankingFragment();
            // 拼接动态 token
            fragment.setUrl("https://quiz.example/web/ranking.do?token=" + TokenManager.getInstance().getToken());
            return fragment;
        }
        // tab -- 每日任务
        if (TextUtils.equals(title, getString(R.string.home_tab_task))) {
            return new TaskFragment();
        }
        // tab -- 我的
        if (TextUtils.equals(title, getString(R.string.home_tab_mine))){
            if (TextUtils.isEmpty(AdConfig.getInstance().getString("ad_p_news"))) {
                return new SettingFragment();
            }else {
                return new MineFragment();
            }
        }
        return null;
    }

    /**
     * currentTab is replaced even when the tag is null; dispatchTabAction then returns early.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        final TabItem tabItem = (TabItem) tab.getTag();
        currentTab = tabItem;
        if (tabItem != null) {
            tabItem.setSelected(true);
        }
        dispatchTabAction(tabItem);
    }

    /**
     * Maps the 0-based tab index to updateTabState's position (index + 1) and controls audio. The
     * answer tab starts the background music and question audio, while the other two stop audio.
     * Each branch logs its own click id.
     */
    private void dispatchTabAction(TabItem tabItem) {
        if (tabItem == null) {
            return;
        }
        switch (tabItem.index) {
            case 0:
                updateTabState(1);
                AnswerSoundPlayer.getInstance().playBgMusic();
                AnswerSoundPlayer.getInstance().playQuestionAudio();
                // Coming back on another tab left the player paused; choosing this tab ends that.
                AnswerSoundPlayer.getInstance().resume();
                EventLogger.getInstance(this).logClick(pageKey, getClass().getName(), "c_list_0");
                break;
            case 1:
                updateTabState(2);
                AnswerSoundPlayer.getInstance().stopAudio();
                EventLogger.getInstance(this).logClick(pageKey, getClass().getName(), "c_list_1");
                break;
            case 2:
                updateTabState(3);
                AnswerSoundPlayer.getInstance().stopAudio();
                EventLogger.getInstance(this).logClick(pageKey, getClass().getName(), "c_list_3");
        }
    }

    /**
     * Clears the item's selected state; onTabSelected marks the newly chosen item.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        final TabItem tabItem = (TabItem) tab.getTag();
        if (tabItem != null) {
            tabItem.setSelected(false);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Back handling runs in order. First the ranking page may consume the press. Next, any tab
     * other than the first returns to the first tab. Only on the first tab does a second press
     * within 2000 ms exit. Example: a press at t shows the toast. A press at t+1500 logs and
     * exits. A press at t+2500 shows the toast again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        if (currentTab != null) {
            // 优先交给排行页处理返回，其次回退到首个tab
            if (currentTab.fragment instanceof RankingFragment &&
                    ((RankingFragment) currentTab.fragment).handleBack()) {
                return;
            }
            if (currentTab.index != 0) {
                tabHolder.tabLayout.getTabAt(0).select();
                return;
            }
        }

        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(AppContext.getContext(), "   再按一次退出   ", Toast.LENGTH_LONG).show();
            lastBackPressTime = System.currentTimeMillis();
            return;
        }
        EventLogger.getInstance(this).logClick(pageKey, getClass().getName(), "c_back");
        super.onBackPressed();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 4001 is the request code of the onResume dialogs. A cancel result switches to tab 2 and, if
     * it holds a MineFragment, selects child 2 there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4001
                && resultCode == RESULT_CANCELED){
            selectTab(2);
            if (currentTab.fragment instanceof MineFragment){
                ((MineFragment)currentTab.fragment).selectById(2);
            }
        }
    }

    /**
     * Frees the sound player and undoes the hub and EventBus registrations from onCreate, then
     * closes page logging and refreshes the notification.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fileStore != null) {
            fileStore.close();
        }
        ListenerHub.getInstance().unregister(this);
        AnswerSoundPlayer.getInstance().release();
        EventBus.getDefault().unregister(this);
        EventLogger.getInstance(this).onPageDestroy(pageKey, this.getClass().getName());
        NotificationHelper.getInstance().refreshNotification();
    }

    /**
     * Pauses the player; onResume resumes it only on the answer tab, and choosing the answer tab
     * later also resumes it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        AnswerSoundPlayer.getInstance().pause();
        EventLogger.getInstance(this).onPageStop(pageKey, this.getClass().getName());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Loads at most once per 60,000 ms and never while ads are disabled. The timestamp is set
     * before loading, so a failed load still uses up the window. Example: calls at 0 s and 61 s
     * load, while a call at 30 s is ignored.
     */
    @Override
    public void showSplashInsert() {
        if (System.currentTimeMillis() - lastSplashAdTime > 60 * 1000 && !((BaseApplication)AppContext.getContext()).isAdDisabled()) {
            lastSplashAdTime = System.currentTimeMillis();
            showSplashAd("ad_p_splash_insert");
        }
    }

    /**
     * On success the splash screen is started from the application context, which requires
     * FLAG_ACTIVITY_NEW_TASK; a failure does nothing beyond the base callback.
     */
    private void showSplashAd(String adPlacement) {
        com.oz.adwrapper.AdConfig params  = new com.oz.adwrapper.AdConfig();
        params.setPlacement(adPlacement);
        AdLoader adLoader = new AdLoader(this, params, new AdCallback() {

            @Override
            public void success(String adPlatform, String slotId, String providerSlotId) {
                super.success(adPlatform, slotId, providerSlotId);
                Intent intent = new Intent(AppContext.getContext(), SplashFormMainActivity.class);
                intent.putExtra(LocalSplashActivity.KEY_AD_PLACEMENT, "ad_p_splash_insert");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityLauncher.start(AppContext.getContext(), intent);
            }

            @Override
            public void failed(String code, String msg) {
                super.failed(code, msg);
            }

        });
        adLoader.load();
    }

}
