/*
 * Serializable payload holding one WxLoginItem under list, the same shape as WxLoginData.
 */
package com.oz.baseanswer.wx;

import com.oz.baseanswer.provider.wx.WxLoginItem;

import java.io.Serializable;

public class LoginData implements Serializable {

    private WxLoginItem list;

    public WxLoginItem getList() {
        return list;
    }

    public void setList(WxLoginItem list) {
        this.list = list;
    }
}
