package com.oz.sdk.http;

import android.text.TextUtils;

import com.oz.ad.AdConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract  class HttpQuestionRequest extends HttpRequest {
    @Override
    public String getHost() {
        return "https://dati.company.example";
    }


    @Override
    Map<String, String> headers() {
        return null;
    }

    @Override
    void setHeader(String key, String value) {

    }

    public String getCommon() {
        StringBuilder sb = new StringBuilder();

        sb.append("");

        String token = AdConfig.getInstance().getString("");

        if(TextUtils.isEmpty(token)) {
            sb.append("&verify=1");
        }

        return sb.toString();
    }

    /**
     * A query value URL-encoded as UTF-8; null becomes the text "null".
     */
    protected static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
