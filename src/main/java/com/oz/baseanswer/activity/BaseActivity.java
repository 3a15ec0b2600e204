/*
 * Base activity that builds one trace id per screen in onCreate and reports create, resume, stop
 * and destroy to EventLogger under that id and the class name. It also gives subclasses a shared
 * click debounce. Subclasses may override getPageTag to put a tag into the id, and should call
 * isFastClick before acting on a tap.
 */
package com.oz.baseanswer.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.oz.logger.EventLogger;

import java.util.UUID;

public class BaseActivity extends FragmentActivity {
    protected String traceId;


    long lastClickTime = 0;

    /**
     * Returns true for any call within 1500 ms of the last accepted click; only accepted clicks
     * move lastClickTime. For example, taps at 0, 1000 and 1600 ms are accepted, rejected and
     * accepted. Synchronized makes the check and the update one step per instance.
     */
    protected synchronized boolean isFastClick() {

        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1500) {
            return true;
        } else {
            lastClickTime = now;
        }
        return false;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or null tag is left out of the id. The UUID and the time keep ids apart across
        // instances of the same class.
        if (TextUtils.isEmpty(getPageTag())) {
            traceId = getClass().getName() + "_" + UUID.randomUUID() + "_" + System.currentTimeMillis();
        } else {
            traceId = getClass().getName() + "_" + getPageTag() + "_" + UUID.randomUUID() + "_" + System.currentTimeMillis();
        }
        EventLogger.getInstance(this).onPageCreate(traceId, getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventLogger.getInstance(this).onPageResume(traceId, getClass().getName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventLogger.getInstance(this).onPageStop(traceId, getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogger.getInstance(this).onPageDestroy(traceId, getClass().getName());
    }

    protected String getPageTag() {
        return "";
    }
}
