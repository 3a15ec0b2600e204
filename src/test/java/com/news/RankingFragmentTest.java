package com.news;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;
import com.oz.baseanswer.MainActivity;
import com.oz.baseanswer.R;
import com.oz.baseanswer.TestServer;
import com.oz.sdk.SdkUtils;
import com.oz.tab.TabItem;
import com.oz.token.TokenManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: the ranking tab loads its page with the user's token and goes back inside it. */
@RunWith(RobolectricTestRunner.class)
public class RankingFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        TestServer.stop();
    }

    @Test
    public void loadsUrlWithTokenAndBackGoesBackInsidePageFirst() throws Exception {
        // The first question's guide hands animate without end: frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 10));
        Context app = RuntimeEnvironment.getApplication();
        SdkUtils.setAgreed(app);
        TokenManager.getInstance().activate(SdkUtils.getDeviceToken(app), secure -> { });
        String token = TokenManager.getInstance().getToken();
        assertFalse(token.isEmpty());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // One frame lays the screen out; the pager adds its tab pages then.
        idle(20);
        tabs.getTabAt(1).view.performClick();
        RankingFragment ranking = (RankingFragment) ((TabItem) tabs.getTabAt(1).getTag()).fragment;
        ShadowWebView page = shadowOf((WebView) ranking.getView());
        String url = "https://quiz.example/web/ranking.do?token=" + token;
        assertEquals(url, page.getLastLoadedUrl());

        // A link followed inside the page (the shadow keeps no history of its own loads).
        page.pushEntryToHistory(url);
        page.pushEntryToHistory("https://quiz.example/web/ranking_rule.do");
        activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertEquals(1, tabs.getSelectedTabPosition());
        // Back at the ranking page itself, back leaves the tab for the first one.
        activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertFalse(activity.isFinishing());
    }

    /** Moves the clock in 10 ms steps, so what each step posts runs in the next. */
    private static void idle(long ms) {
        for (long i = 0; i < ms; i += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
