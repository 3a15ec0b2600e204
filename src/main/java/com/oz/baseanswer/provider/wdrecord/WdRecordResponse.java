/*
 * Question-service HTTP response carrying a WdRecordData, which holds the WdRecordItem list.
 */
package com.oz.baseanswer.provider.wdrecord;

import com.oz.sdk.http.HttpQuestionResponse;

public class WdRecordResponse extends HttpQuestionResponse {
    private WdRecordData data;

    public WdRecordData getData() {
        return data;
    }

    public void setData(WdRecordData data) {
        this.data = data;
    }
}
