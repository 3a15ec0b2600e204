/*
 * Holds the latest user status from a question response in a process-wide singleton. update copies
 * every field and then acts on the response code and flags: it posts EventBus events, shows a
 * toast, ends the process or starts an upgrade check. At most once a second it also publishes
 * money, the next count, icon and name to ScreenInfo and posts AnswerChangeEvent. Getters return
 * the last copied values, or the field defaults (level 1, others zero or null) before any update.
 */
package com.oz.baseanswer;

import com.oz.baseanswer.activity.CenterToast;
import com.oz.baseanswer.model.AnswerChangeEvent;
import com.oz.baseanswer.model.TaskRefreshEvent;
import com.oz.baseanswer.model.UpgradeEvent;
import com.oz.baseanswer.model.WxEvent;
import com.oz.baseanswer.provider.upgrade.UpgradeChecker;
import com.oz.sdk.AppContext;
import com.oz.sdk.config.ScreenInfo;
import com.oz.sdk.http.HttpQuestionResponse;

import org.greenrobot.eventbus.EventBus;

public class UserStatusStore {

    /**
     * Written only by update, from the response's user status.
     */
    private int rightNum = 0, rightNumToday = 0;
    private double money = 0, tipsCashout, rewardMoney;
    private int code;
    private int level = 1;
    private int isTipsCashout, cashoutNum;
    private int hongbaoNeedNum, hongbaoSpeed;
    private String headImage, fullName;
    private int taskNum;
    private int isForce;
    private float forceMoney;
    private float forceTimes;
    private String isWeixin;
    private int nextLevel;
    private int nextLevelNeedNum;

    /**
     * Time of the last ScreenInfo publish, used to limit update's final step to once a second.
     */
    private long lastRefreshTime = 0;

    private int versionUp;

    private int forceType;

    private UserStatusStore() {

    }

    private static UserStatusStore instance = new UserStatusStore();

    public static UserStatusStore getInstance() {
        return instance;
    }

    public int getRightNum() {
        return rightNum;
    }

    public int getRightNumToday() {
        return rightNumToday;
    }

    public double getMoney() {
        return money;
    }

    public int getLevel() {
        return level;
    }

    public double getTipsCashout() {
        return tipsCashout;
    }

    public float getForceMoney() {
        return forceMoney;
    }

    /**
     * Returns cashoutNum under this name.
     */
    public int getLeftAnswerCount() {
        return cashoutNum;
    }

    public int getIsTipsCashout() {
        return isTipsCashout;
    }

    public int getHongbaoNeedNum() {
        return hongbaoNeedNum;
    }

    public int getHongbaoSpeed() {
        return hongbaoSpeed;
    }

    public String getHeadImage() {
        return headImage;
    }

    /**
     * Needs a response with a non-null user status. Every call overwrites all fields, even when
     * the publish step is skipped later.
     */
    public void update(HttpQuestionResponse response) {
        headImage = response.getUser_status().getHeadimage();
        rightNum = response.getUser_status().getRight_num();
        rightNumToday = response.getUser_status().getRight_num_today();
        money = response.getUser_status().getMoney();
        level = response.getUser_status().getLevel();
        tipsCashout = response.getUser_status().getTips_cashout();
        isTipsCashout = response.getUser_status().getIs_tips_cashout();
        cashoutNum = response.getUser_status().getCashout_num();
        hongbaoNeedNum = response.getUser_status().getHongbao_need_num();
        hongbaoSpeed = response.getUser_status().getHongbao_speed();
        isForce = response.getUser_status().getIs_force();
        forceMoney = response.getUser_status().getForce_money();
        forceTimes = response.getUser_status().getForce_times();
        code = response.getCode();
        isWeixin = response.getUser_status().getIsWeixin();
        rewardMoney = response.getUser_status().getReward_money();
        nextLevel = response.getUser_status().getNext_level();
        nextLevelNeedNum = response.getUser_status().getNext_level_need_num();
        fullName = response.getUser_status().getFullname();
        taskNum = response.getUser_status().getTask_num();
        versionUp = response.getUser_status().getVersion_up();

        // Stored in ScreenInfo on every call, before the throttle.
        forceType = response.getUser_status().getForce_type();
        ScreenInfo.getInstance().putInt("force_type_a", forceType);

        // Posted on every update while taskNum is non-zero, not only when it changes.
        if (taskNum != 0) {
            EventBus.getDefault().post(new TaskRefreshEvent());
        }

        // The code checks are separate ifs, so a single update can set off more than one reaction.
        if (code == 10001) {
            EventBus.getDefault().post(new WxEvent());
        }

        if (code == 20003 || code == 20002) {
            CenterToast.start(AppContext.getContext(), response.getMessage());
        }

        // System.exit ends the process here, so none of the later steps run for these codes.
        if (code == 20001 || code == 20004) {
            System.exit(0);
        }

        // The upgrade result comes back through the callback and is forwarded as an UpgradeEvent.
        if (code == 30001 || versionUp == 1 || versionUp == 2) {
            UpgradeChecker.checkUpgrade(AppContext.getContext(), new UpgradeChecker.UpgradeCallback() {
                @Override
                public void onUpdateFound(String desc, int force, String downloadUrl, int appStore) {
                    UpgradeEvent event = new UpgradeEvent();
                    event.setAppStore(appStore);
                    event.setForce(force);
                    event.setDesc(desc);
                    event.setDownloadUrl(downloadUrl);
                    EventBus.getDefault().post(event);
                }
            });
        }

        // Updates at 0, 600 and 1200 ms: the first publishes, the second is skipped, and the third
        // publishes its own values, since 1200 minus 0 exceeds 1000.
        if (System.currentTimeMillis() - lastRefreshTime <= 1000) {
            return;
        }

        lastRefreshTime = System.currentTimeMillis();

        // String concatenation of a double keeps a decimal point, so a value of 2 is stored as
        // "2.0".
        ScreenInfo.getInstance().putString("user_m", "" + money);
        ScreenInfo.getInstance().putString("user_next_n", "" + hongbaoNeedNum);
        ScreenInfo.getInstance().putString("user_icon", headImage);
        ScreenInfo.getInstance().putString("user_name", fullName);

        EventBus.getDefault().post(new AnswerChangeEvent());
    }

    public int getTaskNum() {
        return taskNum;
    }

    public int getIsForce() {
        return isForce;
    }

    public float getForceTimes() {
        return forceTimes;
    }

    public String getIsWeixin() {
        return isWeixin;
    }

    public double getRewardMoney() {
        return rewardMoney;
    }

    public int getNextLevel() {
        return nextLevel;
    }

    public int getNextLevelNeedNum() {
        return nextLevelNeedNum;
    }


}
