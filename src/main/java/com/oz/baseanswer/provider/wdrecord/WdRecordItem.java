/*
 * One entry of the list that the cash list request returns. Every value, including the creation
 * time, status, money and reason texts, is kept as a String as received, with a getter and setter
 * for each.
 */
package com.oz.baseanswer.provider.wdrecord;

import java.io.Serializable;

public class WdRecordItem implements Serializable {
    private String rejectreason;    // 不同通过原因
    private String createtime;  // 创建时间
    private String statusTxt;
    /**
     * stat and statusTxt are separate fields, and nothing here keeps them consistent with each
     * other.
     */
    private String stat;
    private String moneyTxt;
    /**
     * When these items are bound by property name, as fastjson does, the field and accessor names
     * act as JSON keys. Renaming resonTxt, or any sibling, would leave it unfilled.
     */
    private String resonTxt;

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getRejectreason() {
        return rejectreason;
    }

    public void setRejectreason(String rejectreason) {
        this.rejectreason = rejectreason;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getStatusTxt() {
        return statusTxt;
    }

    public void setStatusTxt(String statusTxt) {
        this.statusTxt = statusTxt;
    }

    public String getMoneyTxt() {
        return moneyTxt;
    }

    public void setMoneyTxt(String moneyTxt) {
        this.moneyTxt = moneyTxt;
    }

    public String getResonTxt() {
        return resonTxt;
    }

    public void setResonTxt(String resonTxt) {
        this.resonTxt = resonTxt;
    }
}
