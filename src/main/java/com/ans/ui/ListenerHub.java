package com.ans.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.oz.sdk.AppContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tells registered listeners when the app comes back to the foreground: the first getInstance()
 * watches the application's activities, and when one starts while none of the app's activities
 * was started, after the app had been in front before, every listener's showSplashInsert() runs
 * (on the main thread).
 */
public class ListenerHub {

    public interface Listener {
        void showSplashInsert();
    }

    private static ListenerHub instance;

    private final List<Listener> listeners = new ArrayList<>();
    /**
     * Activities between onStart and onStop. Activities started before the hub existed are not in
     * it, and their onStop removes nothing.
     */
    private final Set<Activity> started = new HashSet<>();
    private boolean wasForeground;

    private ListenerHub() {
        Application application = (Application) AppContext.getContext().getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                boolean background = started.isEmpty();
                started.add(activity);
                if (background && wasForeground) {
                    notifyForeground();
                }
                wasForeground = true;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                started.remove(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static synchronized ListenerHub getInstance() {
        if (instance == null) {
            instance = new ListenerHub();
        }
        return instance;
    }

    public void register(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    private void notifyForeground() {
        // A copy, so a listener may unregister while being called.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.showSplashInsert();
        }
    }
}
