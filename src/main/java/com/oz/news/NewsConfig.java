package com.oz.news;

/**
 * Which news feed the news shortcut opens: 1 would be the UC feed (com.uc.NewsActivity), any other
 * value the news module's feed (com.news.NewsActivity). Neither feed is part of this tree; the
 * news module has a stand-in in stubs/.
 */
public class NewsConfig {

    public static int getType() {
        return 0;
    }
}
