/*
 * Response whose data field carries a MarqueeData; data is null until setData is called.
 */
package com.oz.baseanswer.provider.marquee;

import com.oz.sdk.http.HttpQuestionResponse;

public class MarqueeResponse extends HttpQuestionResponse {
    private MarqueeData data;

    public MarqueeData getData() {
        return data;
    }

    public void setData(MarqueeData data) {
        this.data = data;
    }
}
