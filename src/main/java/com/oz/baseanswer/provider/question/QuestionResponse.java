/*
 * Adds a QuestionData field to the common response fields; getData() returns null until setData()
 * has run.
 */
package com.oz.baseanswer.provider.question;

import com.oz.sdk.http.HttpQuestionResponse;

public class QuestionResponse extends HttpQuestionResponse {
    private QuestionData data;

    public QuestionData getData() {
        return data;
    }

    public void setData(QuestionData data) {
        this.data = data;
    }
}
