package com.oz.baseanswer.provider.wx;

import java.io.Serializable;

/**
 * The login result: the user token that replaces the device's token once WeChat login succeeds.
 */
public class WxLoginItem implements Serializable {
    private String token;// 用户登录凭证

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
