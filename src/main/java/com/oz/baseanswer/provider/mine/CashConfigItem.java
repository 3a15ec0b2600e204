package com.oz.baseanswer.provider.mine;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One withdrawal slot of the cash configuration. money and id are kept as the server's strings;
 * stat 0 means the slot cannot be withdrawn now (errorTxt says why), and rate -1 hides the
 * progress bar.
 */
public class CashConfigItem implements Serializable {
    private String id;// 档位ID
    private String money;// 提现金额
    private int stat;// 是否可提现
    private int rate;// 进度百分比
    private String title;// 说明标题
    private String errorTxt;// 不可提现原因
    private ArrayList<String> lables;// 说明文字，每行一条

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getErrorTxt() {
        return errorTxt;
    }

    public void setErrorTxt(String errorTxt) {
        this.errorTxt = errorTxt;
    }

    public ArrayList<String> getLables() {
        return lables;
    }

    public void setLables(ArrayList<String> lables) {
        this.lables = lables;
    }
}
