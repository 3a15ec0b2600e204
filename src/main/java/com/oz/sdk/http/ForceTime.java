package com.oz.sdk.http;

import java.io.Serializable;

public class ForceTime implements Serializable {
    private int cash_1;
    private int cash_2;
    private int cash_3;

    public int getCash_1() {
        return cash_1;
    }

    public void setCash_1(int cash_1) {
        this.cash_1 = cash_1;
    }

    public int getCash_2() {
        return cash_2;
    }

    public void setCash_2(int cash_2) {
        this.cash_2 = cash_2;
    }

    public int getCash_3() {
        return cash_3;
    }

    public void setCash_3(int cash_3) {
        this.cash_3 = cash_3;
    }
}
