package com.oz.secure;

import com.oz.base.BaseApplication;
import com.oz.baseanswer.db.QuestionCache;
import com.oz.baseanswer.notification.NotificationHelper;
import com.oz.adwrapper.core.AdWrapperInit;
import com.oz.module.AdModule;
import com.oz.module.LogModule;
import com.oz.module.NetModule;
import com.oz.module.PushModule;
import com.oz.module.StatModule;
import com.oz.logger.EventLogger;
import com.oz.sdk.AppContext;
import com.oz.sdk.config.ScreenInfo;

public class OzApplication extends BaseApplication {


    @Override
    protected void initModules() {
        AppContext.registerModules(new AdModule(), null, new NetModule(), new LogModule());
        AppContext.register(new PushModule());

        ScreenInfo.getInstance().setTimeout(3500L);

        if (AppContext.isDebug()) {
            ScreenInfo.getInstance().setFlag(16);

            ScreenInfo.getInstance().setFlag(2048);
        }
    }


    @Override
    protected void initStatistics() {
        AppContext.register(new StatModule());
    }

    @Override
    protected void initNotification() {
        NotificationHelper.getInstance().init(this);
    }

    @Override
    protected void initComponents() {
        AdWrapperInit.getInstance(this).init();

        QuestionCache.getInstance(this).initLevel();

        EventLogger.getInstance(this).init();
    }
}
