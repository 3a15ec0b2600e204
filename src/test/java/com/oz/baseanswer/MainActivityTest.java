package com.oz.baseanswer;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.oz.baseanswer.TestServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 3: the main screen's tabs (level mode: answer, ranking, settings) and leaving it with back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // Started before the app is created, so its start-up requests reach the server as on a phone.
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        TestServer.stop();
    }

    @Test
    public void tabsSwitchBadgeIconsAndAudioThenBackTwiceLeaves() throws Exception {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        TestServer.prepareMainScreen();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // One frame lays the screen out; the pager adds its tab pages then.
        idle(20);
        idle(200);
        ShadowMediaPlayer music = players.get(players.size() - 1);
        assertTrue(music.isReallyPlaying());
        assertIcons(tabs, View.INVISIBLE, View.VISIBLE, View.VISIBLE);
        assertEquals(View.GONE, badge(tabs, 1).getVisibility());

        // Five right answers today make one task claimable: the server's task count comes back.
        for (int i = 1; i <= 5; i++) {
            activity.getAnswerProvider().submitAnswerWithForce("" + i, "" + i, 0.1, 0, 0, "");
        }
        TestServer.await(() -> UserStatusStore.getInstance().getTaskNum() == 1);
        // The count's event comes from the HTTP thread; the badge is set on the main thread (in a frame's time).
        TestServer.await(() -> {
            idle(10);
            return badge(tabs, 1).getVisibility() == View.VISIBLE;
        });
        assertEquals("1", badge(tabs, 1).getText().toString());

        tabs.getTabAt(2).view.performClick();
        assertIcons(tabs, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
        assertEquals(View.VISIBLE, badge(tabs, 1).getVisibility());
        assertEquals("1", badge(tabs, 1).getText().toString());
        assertEquals(View.GONE, badge(tabs, 0).getVisibility());
        assertEquals(View.GONE, badge(tabs, 2).getVisibility());
        assertFalse(music.isReallyPlaying());

        tabs.getTabAt(1).view.performClick();
        assertIcons(tabs, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
        assertEquals(View.GONE, badge(tabs, 1).getVisibility());
        int created = players.size();
        idle(200);
        assertEquals(created, players.size());

        // Back returns to the answer tab, which plays again and shows the badge again.
        activity.onBackPressed();
        assertEquals(0, tabs.getSelectedTabPosition());
        assertIcons(tabs, View.INVISIBLE, View.VISIBLE, View.VISIBLE);
        assertEquals(View.VISIBLE, badge(tabs, 1).getVisibility());
        idle(200);
        assertTrue(players.size() > created);
        assertTrue(players.get(players.size() - 1).isReallyPlaying());

        // On the first tab a back only shows the hint; a second one within 2 s leaves.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("   再按一次退出   ", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100); // the app measures the window on the wall clock
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoTabRequestStaysOnTheAnswerTab() {
        TestServer.prepareMainScreen();
        Intent video = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("deliver", "goto_video");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, video).setup().get();
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tab_layout)).getSelectedTabPosition());
    }

    private static TextView badge(TabLayout tabs, int index) {
        return tabs.getTabAt(index).getCustomView().findViewById(R.id.dot_num);
    }

    private static void assertIcons(TabLayout tabs, int... visibility) {
        for (int i = 0; i < visibility.length; i++) {
            assertEquals("icon of tab " + i, visibility[i],
                    tabs.getTabAt(i).getCustomView().findViewById(R.id.icon).getVisibility());
        }
    }
}
