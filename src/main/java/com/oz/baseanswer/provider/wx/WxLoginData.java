/*
 * Serializable payload holding one WxLoginItem under the key list, although it is a single object.
 */
package com.oz.baseanswer.provider.wx;

import java.io.Serializable;

public class WxLoginData implements Serializable {

    private WxLoginItem list;

    public WxLoginItem getList() {
        return list;
    }

    public void setList(WxLoginItem list) {
        this.list = list;
    }
}
