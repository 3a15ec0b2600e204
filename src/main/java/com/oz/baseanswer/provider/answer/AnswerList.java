/*
 * Payload of an answer result: an int force_type and an AnswerHongbao object, stored with no
 * checks, so unset values are 0 and null.
 */
package com.oz.baseanswer.provider.answer;

import java.io.Serializable;

public class AnswerList implements Serializable {
    private int force_type;
    private AnswerHongbao hongbao;

    public AnswerHongbao getHongbao() {
        return hongbao;
    }

    public void setHongbao(AnswerHongbao hongbao) {
        this.hongbao = hongbao;
    }

    public int getForce_type() {
        return force_type;
    }

    public void setForce_type(int force_type) {
        this.force_type = force_type;
    }
}
