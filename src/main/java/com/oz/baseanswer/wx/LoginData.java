package com.oz.baseanswer.wx;

import java.io.Serializable;

public class LoginData implements Serializable {

    /**
     * Holds a single login item, not a collection.
     */
    private LoginItem list;

    public LoginItem getList() {
        return list;
    }

    public void setList(LoginItem list) {
        this.list = list;
    }
}
