/*
 * Builds the /task/list.do URL from a token plus the base class's common parameters.
 */
package com.oz.baseanswer.provider.task;

import com.oz.sdk.http.HttpQuestionRequest;

public class TastRequest extends HttpQuestionRequest {
    private String token;
    private int verify;

    @Override
    public String buildUrl() {
        // The token is appended without encode(), so a null token yields token=null in the URL.
        return getHost() + "/task/list.do?token=" + token
                + getCommon();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getVerify() {
        return verify;
    }

    public void setVerify(int verify) {
        this.verify = verify;
    }
}
