package com.oz.baseanswer.provider.redpack;

import com.oz.sdk.http.HttpQuestionRequest;

/**
 * Claims the red packet stored by the last answer reply at hongbao.do; code, money and type are
 * sent back as the server gave them.
 */
public class RedPacGetRequest extends HttpQuestionRequest {
    private String token;
    private String code;// 红包领取码
    private String money;// 红包金额
    private String type;// 红包类型

    @Override
    public String buildUrl() {
        return getHost() + "/qa/hongbao.do?token=" + token +
                "&code=" + code +
                "&money=" + money +
                "&type=" + type +
                getCommon();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
}
