package com.oz.sdk.http;

import java.util.Map;

/**
 * A GET request of the SDK's HTTP client: the client opens buildUrl() and sends headers() with it.
 */
public abstract class HttpRequest {

    public abstract String buildUrl();

    public abstract String getHost();

    abstract Map<String, String> headers();

    abstract void setHeader(String key, String value);
}
