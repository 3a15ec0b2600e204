package com.news;

import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;
import com.oz.baseanswer.MainActivity;
import com.oz.baseanswer.R;
import com.oz.baseanswer.TestServer;
import com.oz.tab.TabItem;
import com.oz.token.TokenManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static com.oz.baseanswer.TestServer.idle;
import static org.junit.Assert.assertEquals;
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
        TestServer.prepareMainScreen();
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
}
