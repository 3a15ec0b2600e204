/*
 * Builds the marquee.do URL for the withdrawal ticker from the host, token and pnum, followed by
 * getCommon()'s shared parameters.
 */
package com.oz.baseanswer.provider.marquee;

import com.oz.sdk.http.HttpQuestionRequest;

/**
 * Asks marquee.do for pnum entries of the withdrawal ticker.
 */
public class MarqueeRequest extends HttpQuestionRequest {
    private String token;
    private int pnum;// 条数

    @Override
    public String buildUrl() {
        // pnum stays 0 until set, and a null token is written as the text null.
        return getHost() + "/index/marquee.do?token=" + token +
                "&pnum=" + pnum +
                getCommon();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getPnum() {
        return pnum;
    }

    public void setPnum(int pnum) {
        this.pnum = pnum;
    }
}
