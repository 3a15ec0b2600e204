package com.oz.baseanswer.provider.answer;

import com.oz.sdk.http.HttpQuestionResponse;

/**
 * Reply of answer.do. The data field stays null until set, so check it before reading the list.
 */
public class AnswerResponse extends HttpQuestionResponse {
    private AnswerData data;

    public AnswerData getData() {
        return data;
    }

    public void setData(AnswerData data) {
        this.data = data;
    }
}
