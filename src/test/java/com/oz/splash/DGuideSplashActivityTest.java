/*
 * Tests DGuideSplashActivity, the agreement screen LoadingSplashActivity opens for a result when
 * the user has still not agreed after the first guide was shown. The first test walks the whole
 * chain: first start to GuideSplashActivity, second start to this screen, agree, then back to
 * loading with should_init and on to MainActivity. The second test builds the screen directly,
 * checks the two clickable spans on line_3 and the disagree button.
 */
package com.oz.splash;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ans.WebViewActivity;
import com.oz.baseanswer.MainActivity;
import com.oz.sdk.SdkUtils;
import com.oz.token.TokenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the second agreement screen, opened by the launcher once the first one was shown. */
@RunWith(RobolectricTestRunner.class)
public class DGuideSplashActivityTest {

    /** A later unagreed start opens this screen for a result; agreeing goes on to loading → main. */
    @Test
    public void agreeGoesOnToLoading() {
        Activity first = Robolectric.buildActivity(LoadingSplashActivity.class).setup().get();
        // This first launch starts GuideSplashActivity; without it, the second launch below would
        // not choose DGuideSplashActivity.
        assertEquals(GuideSplashActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        Activity loading = Robolectric.buildActivity(LoadingSplashActivity.class).setup().get();
        ShadowActivity.IntentForResult opened = shadowOf(loading).getNextStartedActivityForResult();
        assertEquals(DGuideSplashActivity.class.getName(), opened.intent.getComponent().getClassName());
        // Unlike the first start, this loading screen stays open while it waits for the agreement
        // screen's result.
        assertFalse(loading.isFinishing());

        Activity dguide = Robolectric.buildActivity(DGuideSplashActivity.class, opened.intent).setup().get();
        dguide.findViewById(R.id.button_agree).performClick();
        assertTrue(SdkUtils.isAgreed(dguide) && dguide.isFinishing());
        // Agreeing sets no success result, so the code stays RESULT_CANCELED; the onward step is
        // the loading intent it starts instead.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dguide).getResultCode());
        Intent next = shadowOf(dguide).getNextStartedActivity();
        assertEquals(LoadingSplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("should_init", false));

        // Once the cancelled result arrives, the waiting loading screen finishes, so only the
        // newly started loading screen goes on.
        shadowOf(loading).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        assertTrue(loading.isFinishing());

        // This start carries should_init, so loading creates a token and goes straight to the main
        // screen.
        Activity again = Robolectric.buildActivity(LoadingSplashActivity.class, next).setup().get();
        assertFalse(TokenManager.getInstance().getToken().isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** The 《用户协议》 and 《隐私条款》 spans of line 3 open their pages; disagreeing closes unagreed. */
    @Test
    public void linksOpenPagesAndDisagreeCloses() {
        Activity dguide = Robolectric.buildActivity(DGuideSplashActivity.class).setup().get();
        TextView line = dguide.findViewById(R.id.line_3);
        Spanned text = (Spanned) line.getText();
        // The loop pairs spans[i] with labels[i] and pages[i], so it relies on getSpans returning
        // the user-agreement span before the privacy one.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        String[] labels = {"《用户协议》", "《隐私条款》"};
        String[] pages = {"/index/userAgreement.do?type=", "/index/article.do?type="};
        for (int i = 0; i < 2; i++) {
            assertEquals(labels[i], text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])).toString());
            spans[i].onClick(line);
            Intent page = shadowOf(dguide).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            // Each page URL ends with its path followed by the package name, which is what the
            // type parameter holds.
            assertTrue(page.getStringExtra("web_view_url").endsWith(pages[i] + dguide.getPackageName()));
        }

        dguide.findViewById(R.id.button_disagree).performClick();
        assertTrue(dguide.isFinishing() && !SdkUtils.isAgreed(dguide));
        // Disagreeing leaves the user unagreed and starts nothing, so the app simply closes.
        assertNull(shadowOf(dguide).getNextStartedActivity());
    }
}
