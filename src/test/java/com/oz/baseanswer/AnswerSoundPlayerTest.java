package com.oz.baseanswer;

import com.google.android.material.tabs.TabLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static com.oz.baseanswer.TestServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 15: the answer screen's sounds, and pausing and resuming them with the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AnswerSoundPlayerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        TestServer.stop();
    }

    @Test
    public void rightWrongMoneySoundsPauseResumeAndRelease() throws Exception {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        TestServer.prepareMainScreen();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // One frame lays the screen out; the pager adds its tab pages then.
        idle(20);
        idle(200);
        DataSource track = DataSource.toDataSource("https://media.example/bg/home_bg.mp3");
        ShadowMediaPlayer music = players.get(players.size() - 1);
        assertEquals(track, music.getDataSource());
        assertTrue(music.isReallyPlaying());

        AnswerSoundPlayer sounds = AnswerSoundPlayer.getInstance();
        sounds.playRightSound();
        idle(200);
        assertPlaying(players, R.raw.right);
        sounds.playWrongSound();
        idle(200);
        assertPlaying(players, R.raw.wrong);
        // The money sound comes a second after the request; a new request within it replaces it.
        int before = players.size();
        sounds.playMoneySound();
        idle(500);
        sounds.playMoneySound();
        idle(500);
        assertEquals(before, players.size());
        idle(600);
        assertEquals(before + 1, players.size());
        assertPlaying(players, R.raw.get_money);

        // Leaving the screen pauses: the music stops and a queued sound is dropped.
        sounds.playRightSound();
        screen.pause().stop();
        assertFalse(music.isReallyPlaying());
        int paused = players.size();
        idle(200);
        assertEquals(paused, players.size());
        // Coming back to the answer tab resumes the music.
        screen.restart().resume();
        idle(200);
        assertEquals(paused + 1, players.size());
        assertEquals(track, players.get(paused).getDataSource());
        assertTrue(players.get(paused).isReallyPlaying());

        // Left on another tab, the app stays silent when it comes back; choosing the answer tab plays again.
        TabLayout tabs = screen.get().findViewById(R.id.tab_layout);
        tabs.getTabAt(1).view.performClick();
        screen.pause().stop();
        screen.restart().resume();
        idle(200);
        tabs.getTabAt(0).view.performClick();
        idle(200);
        assertEquals(track, players.get(players.size() - 1).getDataSource());
        assertTrue(players.get(players.size() - 1).isReallyPlaying());
        sounds.playRightSound();
        idle(200);
        assertPlaying(players, R.raw.right);

        // Closing the screen releases the player: the next one plays nothing until initialised.
        int open = players.size();
        screen.pause().stop().destroy();
        AnswerSoundPlayer.getInstance().playRightSound();
        idle(200);
        assertEquals(open, players.size());
    }

    private static void assertPlaying(List<ShadowMediaPlayer> players, int sound) {
        ShadowMediaPlayer last = players.get(players.size() - 1);
        assertEquals(sound, last.getSourceResId());
        assertTrue(last.isReallyPlaying());
    }
}
