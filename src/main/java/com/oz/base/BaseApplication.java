package com.oz.base;

import android.app.Application;

import com.oz.sdk.AppContext;

/**
 * The SDK's Application: onCreate makes the context available through AppContext and then runs the
 * start-up steps, which subclasses fill in.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        initModules();
        initStatistics();
        initNotification();
        initComponents();
    }

    protected void initModules() {
    }

    protected void initStatistics() {
    }

    protected void initNotification() {
    }

    protected void initComponents() {
    }

    /**
     * Ads are shown unless a subclass turns them off.
     */
    public boolean isAdDisabled() {
        return false;
    }
}
