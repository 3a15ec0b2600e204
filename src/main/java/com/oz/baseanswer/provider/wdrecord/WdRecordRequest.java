/*
 * Builds the cash list URL by appending the host, the path with the token as a query parameter,
 * and then the shared common parameters.
 */
package com.oz.baseanswer.provider.wdrecord;

import com.oz.sdk.http.HttpQuestionRequest;

public class WdRecordRequest extends HttpQuestionRequest {
    private String token;

    @Override
    public String buildUrl() {
        // A token that was never set is appended as the text null.
        return getHost() + "/cash/cashList.do?token=" + token + getCommon();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
