package com.oz.baseanswer;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.oz.baseanswer.activity.CenterToast;
import com.oz.baseanswer.provider.active.ActiveRequest;
import com.oz.sdk.SdkUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.net.URI;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 20: server codes 20002/20003 show the server's message in CenterToast; others don't. The
 * activation request's query carries its values whole.
 */
@RunWith(RobolectricTestRunner.class)
public class UserStatusStoreTest {

    /**
     * Shared by the test and every callable toastStarted makes; each case resets it to null so a
     * toast from an earlier case cannot satisfy the next wait.
     */
    private Intent toast;

    @After
    public void tearDown() throws Exception {
        // Cleared so that a later test does not start with a forced code; the server is started in
        // each test, so it is stopped here too.
        System.clearProperty("stub.code");
        System.clearProperty("stub.message");
        TestServer.stop();
    }

    /** True once a CenterToast was started, with the given text if not null (kept in {@link #toast}). */
    private Callable<Boolean> toastStarted(final ShadowApplication app, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                // Each poll drains the whole queue, so a started activity that doesn't match is
                // consumed and no later call sees it; if several match, the last one is kept.
                while ((next = app.getNextStartedActivity()) != null) {
                    if (CenterToast.class.getName().equals(next.getComponent().getClassName())
                            && (text == null || text.equals(next.getStringExtra("text")))) {
                        toast = next;
                    }
                }
                // Stays true once set, even when this call found nothing new, because only the
                // test resets the field.
                return toast != null;
            }
        };
    }

    @Test
    public void codes20002And20003ShowTheirMessage() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        ShadowApplication app = shadowOf(context);
        SdkUtils.setAgreed(context);
        TestServer.start();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A stored head image shows that the start-up status reply has arrived; settle then lets
        // the remaining requests finish before checking that none started a toast.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserStatusStore.getInstance().getHeadImage() != null;
            }
        });
        TestServer.settle();
        // Called once directly, without waiting, to empty the queue and check it.
        toastStarted(app, null).call();
        assertNull(toast);

        String[][] cases = {{"20003", "今日答题次数已用完"}, {"20002", "账号存在异常"}};
        for (String[] c : cases) {
            toast = null;
            System.setProperty("stub.code", c[0]);
            System.setProperty("stub.message", c[1]);
            // A fresh activation request is made after the properties are set, so its reply
            // carries this case's code and message.
            main.getAnswerProvider().activate();
            TestServer.await(toastStarted(app, c[1]));
            CenterToast screen = Robolectric.buildActivity(CenterToast.class, toast).setup().get();
            assertEquals(c[1], ((TextView) screen.findViewById(R.id.title)).getText().toString());
        }
    }

    @Test
    public void activationQueryCarriesAPhoneUserAgentAndTokenWhole() throws Exception {
        String agent = "Dalvik/2.1.0 (Linux; U; Android 15; Pixel 8 Build/AP3A.241105.007)";
        ActiveRequest request = new ActiveRequest();
        request.setUa(agent);
        request.setToken("Ab+c/d=");
        String url = request.buildUrl();
        // The URI constructor throws on characters such as the agent's spaces, so this line fails
        // unless buildUrl encodes them.
        new URI(url); // a space is not allowed in a URL
        // Decoding must give back '+', '/' and '=' unchanged, for example with '+' not read as a
        // space.
        assertEquals(agent, Uri.parse(url).getQueryParameter("ua"));
        assertEquals("Ab+c/d=", Uri.parse(url).getQueryParameter("token"));
    }
}
