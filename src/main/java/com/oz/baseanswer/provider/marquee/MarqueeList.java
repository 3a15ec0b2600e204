package com.oz.baseanswer.provider.marquee;

import java.io.Serializable;

/**
 * One ticker entry: the user's avatar URL and the line shown next to it.
 */
public class MarqueeList implements Serializable {
    private String headimage;// 头像
    private String title;// 播报文字

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
