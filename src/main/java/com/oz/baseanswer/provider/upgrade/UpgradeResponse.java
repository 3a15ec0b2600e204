package com.oz.baseanswer.provider.upgrade;

import com.oz.sdk.http.HttpQuestionResponse;

/**
 * Reply of upgrade.do. The data field stays null until set.
 */
public class UpgradeResponse extends HttpQuestionResponse {
    private UpgradeData data;

    public UpgradeData getData() {
        return data;
    }

    public void setData(UpgradeData data) {
        this.data = data;
    }
}
