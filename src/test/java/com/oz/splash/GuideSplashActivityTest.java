/*
 * Tests the first start through GuideSplashActivity, with TestServer running so the later loading
 * and main screens can reach it. The main test follows each started intent by hand: launcher
 * intent to loading, loading to guide, tick and agree back to loading with should_init, then on to
 * MainActivity, whose three tab titles are checked. The other tests cover agreeing without the
 * tick, disagreeing, and the two links, each followed into WebViewActivity to see the URL it
 * loads.
 */
package com.oz.splash;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ans.WebViewActivity;
import com.google.android.material.tabs.TabLayout;
import com.oz.baseanswer.MainActivity;
import com.oz.baseanswer.TestServer;
import com.oz.sdk.SdkUtils;
import com.oz.token.TokenManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: first start through the agreement screen to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideSplashActivityTest {

    @Before
    public void setUp() throws Exception {
        // The server is needed only once MainActivity loads; the other tests run with it idle.
        TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop();
    }

    /**
     * A null intent is allowed and builds the activity with its default intent, as the tests that
     * open the guide directly do.
     */
    private static Activity launch(Class<? extends Activity> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launcher → agreement screen; tick and agree → loading → main screen with its three tabs. */
    @Test
    public void firstStartTickAndAgreeReachesMainScreen() throws Exception {
        // This is the same action and category the home launcher uses, so loading takes the path
        // of a real icon tap.
        Intent icon = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LoadingSplashActivity.class);
        Activity loading = launch(LoadingSplashActivity.class, icon);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(GuideSplashActivity.class.getName(), next.getComponent().getClassName());
        // On the first start, loading finishes as soon as it starts the guide, so it is not
        // waiting for any result.
        assertTrue(loading.isFinishing());

        Activity guide = launch(GuideSplashActivity.class, next);
        // The tick must come before agree; without it agree only shows the hint, as the second
        // test shows.
        guide.findViewById(R.id.check_box).performClick();
        guide.findViewById(R.id.agree).performClick();
        assertTrue(SdkUtils.isAgreed(guide) && guide.isFinishing());
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoadingSplashActivity.class.getName(), next.getComponent().getClassName());
        // should_init tells the next loading screen to do the start-up work that creates the token
        // checked below.
        assertTrue(next.getBooleanExtra("should_init", false));

        loading = launch(LoadingSplashActivity.class, next);
        next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(TokenManager.getInstance().getToken().isEmpty());

        Activity main = launch(MainActivity.class, next);
        // settle lets the main screen's server calls finish before the tabs are read.
        TestServer.settle();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"答题", "排行", "我的"};
        for (int i = 0; i < 3; i++) {
            // Each title is read from the tab's custom view, not from the tab's own text.
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.title)).getText().toString());
        }
    }

    /** Agreeing unticked only shows the hint; disagreeing closes. */
    @Test
    public void agreeWithoutTickHintsAndDisagreeCloses() {
        Activity guide = launch(GuideSplashActivity.class, null);
        guide.findViewById(R.id.agree).performClick();
        // Agreeing without the tick is refused with a toast; nothing is stored, nothing closes and
        // nothing starts.
        assertEquals("请先勾选同意", ShadowToast.getTextOfLatestToast());
        assertFalse(SdkUtils.isAgreed(guide));
        assertFalse(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());

        guide.findViewById(R.id.disagree).performClick();
        assertTrue(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    /** 《隐私政策》 and 《用户协议》 open their pages in WebViewActivity, which loads them. */
    @Test
    public void linksOpenPrivacyAndAgreementPages() {
        Activity guide = launch(GuideSplashActivity.class, null);
        // Each id pairs by index with the asset page it must open: image_uv with the privacy page,
        // button_agree with the user page.
        int[] links = {R.id.image_uv, R.id.button_agree};
        String[] pages = {"file:///android_asset/privary.html", "file:///android_asset/user.html"};
        for (int i = 0; i < 2; i++) {
            guide.findViewById(links[i]).performClick();
            // The links start WebViewActivity for a result, so they are read with
            // getNextStartedActivityForResult.
            ShadowActivity.IntentForResult opened = shadowOf(guide).getNextStartedActivityForResult();
            assertEquals(WebViewActivity.class.getName(), opened.intent.getComponent().getClassName());
            assertEquals(pages[i], opened.intent.getStringExtra("web_view_url"));
            Activity page = launch(WebViewActivity.class, opened.intent);
            // The WebView is taken as the first child of the content frame and not by id, so the
            // test depends on WebViewActivity placing it there.
            WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(pages[i], shadowOf(web).getLastLoadedUrl());
        }
    }
}
