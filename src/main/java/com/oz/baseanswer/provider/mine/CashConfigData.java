/*
 * Holds the CashConfigItem list; getList hands back the stored ArrayList itself, not a copy, so
 * callers share it.
 */
package com.oz.baseanswer.provider.mine;

import java.io.Serializable;
import java.util.ArrayList;

public class CashConfigData implements Serializable {
    private ArrayList<CashConfigItem> list;

    public ArrayList<CashConfigItem> getList() {
        return list;
    }

    public void setList(ArrayList<CashConfigItem> list) {
        this.list = list;
    }
}
