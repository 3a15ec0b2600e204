/*
 * Holds the QuestionList entries of a question response; getList returns the stored ArrayList
 * itself, so callers share it.
 */
package com.oz.baseanswer.provider.question;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionData implements Serializable {
    private ArrayList<QuestionList> list;

    public ArrayList<QuestionList> getList() {
        return list;
    }

    public void setList(ArrayList<QuestionList> list) {
        this.list = list;
    }
}
