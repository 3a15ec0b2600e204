package com.oz.sdk.http;

import java.io.Serializable;

/**
 * The common part of every server reply: a result code (1 means success) and a message.
 */
public class HttpResponse implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
