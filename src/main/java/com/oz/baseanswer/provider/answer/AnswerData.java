/*
 * Holds one AnswerList object, not a collection, as an answer result's payload; it is null until
 * setList is called.
 */
package com.oz.baseanswer.provider.answer;

import java.io.Serializable;

public class AnswerData implements Serializable {
    private AnswerList list;

    public AnswerList getList() {
        return list;
    }

    public void setList(AnswerList list) {
        this.list = list;
    }
}
