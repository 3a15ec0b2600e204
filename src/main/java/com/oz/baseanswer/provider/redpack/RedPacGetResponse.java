/*
 * Response whose data field carries a RedPacGetData, which has no fields; data stays null until
 * setData is called.
 */
package com.oz.baseanswer.provider.redpack;

import com.oz.sdk.http.HttpQuestionResponse;

public class RedPacGetResponse extends HttpQuestionResponse {
    private RedPacGetData data;

    public RedPacGetData getData() {
        return data;
    }

    public void setData(RedPacGetData data) {
        this.data = data;
    }
}
