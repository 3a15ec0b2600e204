package com.oz.baseanswer.provider.unregister;

import com.oz.sdk.http.HttpQuestionRequest;

/**
 * Deletes the user's account at unregister.do with only token plus the common parameters.
 */
public class UnregisterRequest extends HttpQuestionRequest {
    private String token;

    @Override
    public String buildUrl() {
        return getHost() + "/user/unregister.do?token=" + token + getCommon();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
