package com.oz.sdk.http;

/**
 * A reply of the quiz server, which carries the user's current status besides code and message.
 */
public class HttpQuestionResponse extends HttpResponse {
    private QuestionUserStatus user_status;

    public QuestionUserStatus getUser_status() {
        return user_status;
    }

    public void setUser_status(QuestionUserStatus user_status) {
        this.user_status = user_status;
    }
}
