package com.oz.sdk.http;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * Receives the reply of one request. The client hands the body to decodeResponse, then to parse,
 * and calls onSuccess with the parsed response; a failed request or a null parse result reaches no
 * onSuccess. These calls run on the client's background thread.
 */
public abstract class HttpCallback {

    protected abstract HttpResponse parse(String body);

    protected void onSuccess(HttpResponse response) {
    }

    /**
     * The body is handed on as it is.
     */
    protected String decodeResponse(String response) {
        return response;
    }

    /**
     * The return type of the parseResponse method that this callback's own class declares, so that
     * JSON.parseObject(body, getType()) yields that response class. Null if it declares none.
     */
    protected Type getType() {
        for (Method method : getClass().getDeclaredMethods()) {
            if ("parseResponse".equals(method.getName())) {
                return method.getGenericReturnType();
            }
        }
        return null;
    }
}
