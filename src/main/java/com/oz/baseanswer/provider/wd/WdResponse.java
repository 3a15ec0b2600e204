/*
 * Question-service HTTP response whose data field holds a WdData payload, with plain accessors.
 */
package com.oz.baseanswer.provider.wd;

import com.oz.sdk.http.HttpQuestionResponse;

public class WdResponse extends HttpQuestionResponse {
    private WdData data;

    public WdData getData() {
        return data;
    }

    public void setData(WdData data) {
        this.data = data;
    }
}
