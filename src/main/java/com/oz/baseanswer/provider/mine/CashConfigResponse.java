/*
 * Response for the cash config call; its data field carries a CashConfigData and stays null until
 * setData is called.
 */
package com.oz.baseanswer.provider.mine;

import com.oz.sdk.http.HttpQuestionResponse;

public class CashConfigResponse extends HttpQuestionResponse {
    private CashConfigData data;

    public CashConfigData getData() {
        return data;
    }

    public void setData(CashConfigData data) {
        this.data = data;
    }
}
