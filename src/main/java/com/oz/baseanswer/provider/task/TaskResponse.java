package com.oz.baseanswer.provider.task;

import com.oz.sdk.http.HttpQuestionResponse;

/**
 * Reply of list.do. The data field stays null until set.
 */
public class TaskResponse extends HttpQuestionResponse {
    private TaskData data;

    public TaskData getData() {
        return data;
    }

    public void setData(TaskData data) {
        this.data = data;
    }
}
