package com.oz.baseanswer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;
import com.oz.baseanswer.MainActivity;
import com.oz.baseanswer.R;
import com.oz.baseanswer.TestServer;
import com.oz.sdk.SdkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 10 in level mode (ad_p_news unset): the settings page is the main screen's third tab, and its
 * two links open the privacy policy and the user agreement; logout and unregister are not offered.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // the answer tab's background music plays from a URL; let the shadow player accept it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, -1));
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop();
    }

    @Test
    public void thirdTabLinksOpenPrivacyAndAgreementPages() throws Exception {
        SdkUtils.setAgreed(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        assertEquals(2, tabs.getSelectedTabPosition());
        assertTrue(main.findViewById(R.id.privacy_layout).isShown());
        assertFalse(main.findViewById(R.id.login_bt).isShown());
        assertFalse(main.findViewById(R.id.unregister_layout).isShown());
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier starts are not this job's
        }

        main.findViewById(R.id.privacy_layout).performClick();
        assertEquals("https://docs.example/index/article.do?type=com.oz.baseanswer", openPage(main));
        main.findViewById(R.id.user_privacy_layout).performClick();
        assertEquals("https://docs.example/index/userAgreement.do?type=com.oz.baseanswer", openPage(main));
    }

    /** Opens the WebViewActivity just started and returns the URL its WebView loaded. */
    private static String openPage(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals("com.ans.WebViewActivity", intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(com.ans.WebViewActivity.class, intent).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }
}
