/*
 * Serializable holder for the WdRecordItem entries of a response; the list stays null until set.
 */
package com.oz.baseanswer.provider.wdrecord;

import java.io.Serializable;
import java.util.ArrayList;

public class WdRecordData implements Serializable {

    private ArrayList<WdRecordItem> list;

    public ArrayList<WdRecordItem> getList() {
        return list;
    }

    public void setList(ArrayList<WdRecordItem> list) {
        this.list = list;
    }
}
