package com.oz.logger;

import android.content.Context;
import android.util.Log;

/**
 * Writes the app's page and click records to the Android log (tag "EventLogger"). Each record
 * names the page instance's id (which pairs the records of one instance), the page and the event.
 */
public class EventLogger {
    private static final String TAG = "EventLogger";

    private static final EventLogger instance = new EventLogger();

    private EventLogger() {
    }

    public static EventLogger getInstance(Context context) {
        return instance;
    }

    public void init() {
        Log.i(TAG, "init");
    }

    public void onPageCreate(String id, String page) {
        log("page_create", id, page, null, null);
    }

    public void onPageResume(String id, String page) {
        log("page_resume", id, page, null, null);
    }

    public void onPageStop(String id, String page) {
        log("page_stop", id, page, null, null);
    }

    public void onPageDestroy(String id, String page) {
        log("page_destroy", id, page, null, null);
    }

    /**
     * A part of a page (such as a tab) became visible.
     */
    public void onPageStart(String id, String page) {
        log("page_start", id, page, null, null);
    }

    public void onPageEnd(String id, String page) {
        log("page_end", id, page, null, null);
    }

    public void logClick(String id, String page, String action) {
        log("click", id, page, action, null);
    }

    public void logClickWithValue(String id, String page, String action, String value) {
        log("click", id, page, action, value);
    }

    private void log(String type, String id, String page, String action, String value) {
        StringBuilder sb = new StringBuilder(type).append(" id=").append(id).append(" page=").append(page);
        if (action != null) {
            sb.append(" action=").append(action);
        }
        if (value != null) {
            sb.append(" value=").append(value);
        }
        Log.i(TAG, sb.toString());
    }
}
