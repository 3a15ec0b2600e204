/*
 * Builds the /cash/cashConf.do URL from a token plus the base class's common parameters; the token
 * is appended unencoded, and an unset one appears as null.
 */
package com.oz.baseanswer.provider.mine;

import com.oz.sdk.http.HttpQuestionRequest;

public class CashConfigRequest extends HttpQuestionRequest {
    private String token;

    @Override
    public String buildUrl() {
        return getHost() + "/cash/cashConf.do?token=" + token + getCommon();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
