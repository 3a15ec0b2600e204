package com.oz.baseanswer.provider.answer;

import java.io.Serializable;

/**
 * The red packet an answer earned. money, type and code are kept as the server's strings and are
 * sent back unchanged by the later claim request; type2_num and force read 0 until set.
 */
public class AnswerHongbao implements Serializable {
    private String money;// 红包金额
    private String type;// 红包类型
    private String code;// 红包领取码
    private int type2_num;// 再答对多少题可领取
    private int force;// 是否强制弹出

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType2_num() {
        return type2_num;
    }

    public void setType2_num(int type2_num) {
        this.type2_num = type2_num;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }
}
