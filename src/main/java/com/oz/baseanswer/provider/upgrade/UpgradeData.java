/*
 * Serializable wrapper holding the single UpgradeList that UpgradeChecker reads update details
 * from.
 */
package com.oz.baseanswer.provider.upgrade;

import java.io.Serializable;

public class UpgradeData implements Serializable {

    private UpgradeList list;

    public UpgradeList getList() {
        return list;
    }

    public void setList(UpgradeList list) {
        this.list = list;
    }
}
