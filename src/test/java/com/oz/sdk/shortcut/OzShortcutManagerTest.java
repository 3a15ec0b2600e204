package com.oz.sdk.shortcut;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.provider.Settings;

import com.oz.baseanswer.R;
import com.oz.notify.TransferActivity;
import com.oz.sdk.config.ScreenInfo;
import com.oz.splash.LoadingSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 19: pinning the news shortcut (as the README shows), and the permission hint that restricted
 * vendors get at most once a day instead of the pin request.
 */
@RunWith(RobolectricTestRunner.class)
public class OzShortcutManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final OzShortcutManager shortcuts = OzShortcutManager.getInstance();

    @Before
    public void setUp() {
        shortcuts.init(app, "资讯", LoadingSplashActivity.class.getName(), R.mipmap.ic_launcher, R.mipmap.ic_launcher);
    }

    @Test
    public void pinsNewsShortcut() {
        shortcuts.addNewsShortcut2();
        List<ShortcutInfo> pinned = pinned();
        assertEquals(1, pinned.size());
        ShortcutInfo news = pinned.get(0);
        assertEquals("entry-news", news.getId());
        assertEquals("资讯", news.getShortLabel().toString());
        assertEquals(LoadingSplashActivity.class.getName(), news.getActivity().getClassName());
        assertEquals("com.oz.notify.TransferActivity", news.getIntent().getComponent().getClassName());
        assertEquals("com.news.NewsActivity", news.getIntent().getStringExtra("extra_dest_activity"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // a tap on it: the launcher may start its target, which opens the news screen and closes
        assertTrue(app.getPackageManager().resolveActivity(news.getIntent(), 0).activityInfo.exported);
        shadowOf(app).checkActivities(true);
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class, news.getIntent()).setup().get();
        assertEquals("com.news.NewsActivity", shadowOf(transfer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(transfer.isFinishing());
    }

    @Test
    public void restrictedVendorGetsHintOnceADay() {
        ShadowBuild.setManufacturer("HUAWEI");
        shortcuts.addNewsShortcut2();
        Intent hint = shadowOf(app).getNextStartedActivity();
        assertEquals(ShortcutPermissionActivity.class.getName(), hint.getComponent().getClassName());
        assertTrue(pinned().isEmpty());

        // the hint's button opens this app's system settings page and closes the hint
        ShortcutPermissionActivity page = Robolectric.buildActivity(ShortcutPermissionActivity.class, hint).setup().get();
        page.findViewById(R.id.shortcut_permission_open).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.oz.baseanswer", settings.getDataString());
        assertTrue(page.isFinishing());

        // a day later (the stored hint day is an earlier one) the hint shows again
        ScreenInfo.getInstance().putString("permission_hint_date", "2000-01-01");
        shortcuts.addNewsShortcut2();
        assertEquals(ShortcutPermissionActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // later the same day: no hint, the pin request goes out
        shortcuts.addNewsShortcut2();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, pinned().size());

        // once pinned, no hint even on a new day
        ScreenInfo.getInstance().putString("permission_hint_date", "2000-01-01");
        shortcuts.addNewsShortcut2();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private List<ShortcutInfo> pinned() {
        return app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
    }
}
