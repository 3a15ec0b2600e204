package com.oz.module;

import com.oz.sdk.http.HttpClient;

/**
 * The network module: supplies the HTTP client that AppContext.getHttpClient() returns.
 */
public class NetModule {
    private final HttpClient httpClient = new HttpClient();

    public HttpClient getHttpClient() {
        return httpClient;
    }
}
