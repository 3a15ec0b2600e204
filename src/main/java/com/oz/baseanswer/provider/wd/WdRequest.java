/*
 * Builds the withdraw request's URL: the caller sets the token, amount, method and slot id through
 * the setters, then buildUrl joins them onto the host's /cash/cash.do path as query parameters,
 * followed by the shared parameters from getCommon().
 */
package com.oz.baseanswer.provider.wd;

import com.oz.sdk.http.HttpQuestionRequest;

/**
 * Asks cash.do to withdraw money from the balance for the cash configuration slot id.
 */
public class WdRequest extends HttpQuestionRequest {
    private String token;
    private String money;// 提现金额
    private String type;// 提现方式
    private String id;// 提现档位ID

    @Override
    public String buildUrl() {
        // A field left unset goes out as the text "null", because string concatenation turns null
        // into that word.
        return getHost() + "/cash/cash.do?token=" + token +
                "&money=" + money +
                "&type=" + type +
                "&id=" + id +
                getCommon();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
