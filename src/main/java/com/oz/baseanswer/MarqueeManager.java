/*
 * Keeps a process-wide cursor over the current marquee list and hands out entries one at a time.
 * When the last entry goes out it calls fetchMarquee on a new ApiProvider, and withdrawal notices
 * can be slipped in ahead.
 */
package com.oz.baseanswer;

import com.oz.baseanswer.provider.ApiProvider;
import com.oz.baseanswer.provider.marquee.MarqueeData;
import com.oz.baseanswer.provider.marquee.MarqueeList;

public class MarqueeManager {
    private int position = 0;

    private MarqueeData data;

    private static MarqueeManager instance = new MarqueeManager();

    private MarqueeManager() {

    }

    public static MarqueeManager getInstance() {
        return instance;
    }

    /**
     * Returns null when there is no data, the list is empty or every entry is used; position stays
     * past the end until setData resets it to 0.
     */
    public MarqueeList nextMarquee() {
        if (data == null
                || data.getList().size() == 0
                || position >= data.getList().size()) {
            return null;
        }
        MarqueeList result = data.getList().get(position);
        position++;
        if (position >= data.getList().size()) {
            new ApiProvider().fetchMarquee();
        }
        return result;
    }

    public void addWithdrawNotice(String headImage, double amount, String userName) {
        if (data != null && data.getList() != null) {
            MarqueeList marqueeList = new MarqueeList();
            marqueeList.setHeadimage(headImage);
            marqueeList.setTitle("恭喜" + userName + "天抽奖提现" + amount + "元");
            // Example: with 5 entries, position 2 replaces index 3; at position 4 the notice is
            // appended as index 5.
            if (position < data.getList().size() - 1) {
                data.getList().set(position + 1, marqueeList);
            }else {
                data.getList().add(marqueeList);
            }
        }
    }

    public void setData(MarqueeData data) {
        this.data = data;
        this.position = 0;
    }
}
