/*
 * Builds the question-fetch URL: buildUrl() joins the host, the token, level and pnum query
 * parameters and the common parameters from the base request, so the setters must run before it.
 */
package com.oz.baseanswer.provider.question;

import com.oz.sdk.http.HttpQuestionRequest;

/**
 * Asks question.do for pnum questions starting at the given level.
 */
public class QuestionRequest extends HttpQuestionRequest {
    private String token;
    private int level;// 关卡
    private int pnum;// 题目数量

    @Override
    public String buildUrl() {
        // Values go in unencoded; an unset token appears as "null" and unset numbers as 0.
        return getHost() + "/qa/question.do?token=" + token +
                "&level=" + level +
                "&pnum=" + pnum +
                getCommon();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPnum() {
        return pnum;
    }

    public void setPnum(int pnum) {
        this.pnum = pnum;
    }
}
