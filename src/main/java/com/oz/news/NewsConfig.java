package com.oz.news;

/**
 * Which news feed the news shortcut opens: 1 would be the UC feed (com.uc.NewsActivity), any other
 * value the app's own feed (com.news.NewsActivity). This app ships only its own feed.
 */
public class NewsConfig {

    public static int getType() {
        return 0;
    }
}
