package com.oz.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.oz.module.AdModule;
import com.oz.module.LogModule;
import com.oz.module.NetModule;
import com.oz.module.PushModule;
import com.oz.sdk.http.HttpClient;

/**
 * The application's context and its registered modules, reachable from anywhere. BaseApplication
 * sets the context first thing in onCreate.
 */
public class AppContext {

    /**
     * Set by MainActivity once the main screen has been created.
     */
    public static boolean appMainRunning = false;

    private static Application application;
    private static AdModule adModule;
    private static NetModule netModule;

    /**
     * Makes the application available through getContext().
     */
    public static void init(Application app) {
        application = app;
    }

    /**
     * The Application itself (so callers may cast it to their application class).
     */
    public static Context getContext() {
        return application;
    }

    /**
     * True when the app was built debuggable.
     */
    public static boolean isDebug() {
        return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Registers the core modules; any of them may be null and be registered later with register().
     */
    public static void registerModules(AdModule ad, PushModule push, NetModule net, LogModule log) {
        register(ad);
        register(push);
        register(net);
        register(log);
    }

    /**
     * Registers one module; the client of a NetModule and the presence of an AdModule are used
     * here, the other modules only need to exist. Null changes nothing.
     */
    public static void register(Object module) {
        if (module instanceof AdModule) {
            adModule = (AdModule) module;
        } else if (module instanceof NetModule) {
            netModule = (NetModule) module;
        }
    }

    /**
     * The client of the registered NetModule.
     */
    public static HttpClient getHttpClient() {
        return netModule.getHttpClient();
    }

    /**
     * The distribution channel, from the manifest's application meta-data "channel"; "" when absent.
     */
    public static String getChannel() {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get("channel") != null) {
                return String.valueOf(metaData.get("channel"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    /**
     * Full-screen video ads are on while an ad module is registered.
     */
    public static boolean isFullVideoEnabled() {
        return adModule != null;
    }

    /**
     * The app's status notification is a standing one that the user cannot swipe away.
     */
    public static boolean isNotificationRemovable() {
        return false;
    }
}
