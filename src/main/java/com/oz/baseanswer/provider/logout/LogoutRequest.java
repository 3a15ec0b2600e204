package com.oz.baseanswer.provider.logout;

import com.oz.sdk.http.HttpQuestionRequest;

/**
 * Signs the user out at logout.do with only token plus the common parameters.
 */
public class LogoutRequest extends HttpQuestionRequest {
    private String token;

    @Override
    public String buildUrl() {
        return getHost() + "/user/logout.do?token=" + token + getCommon();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
