package com.oz.baseanswer.provider.wx;

import com.oz.sdk.http.HttpQuestionResponse;

/**
 * Reply of wxLogin.do. The data field stays null until set.
 */
public class WxLoginResponse extends HttpQuestionResponse {
    private WxLoginData data;

    public WxLoginData getData() {
        return data;
    }

    public void setData(WxLoginData data) {
        this.data = data;
    }
}
