package com.oz.baseanswer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static com.oz.baseanswer.TestServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 15 with question audio: it ducks the music, repeats, and each sound's player is freed. */
@RunWith(RobolectricTestRunner.class)
public class QuestionAudioTest {

    private static final String AUDIO = "https://media.example/q/1.mp3";

    // Set before the app starts, so the questions it caches carry their audio.
    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("stub.audio", AUDIO);
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        TestServer.stop();
    }

    @Test
    public void questionAudioDucksMusicRepeatsAndEveryPlayerIsFreed() throws Exception {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        TestServer.prepareMainScreen();
        DataSource audio = DataSource.toDataSource(AUDIO);
        // The question lasts a second, the music an hour.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                audio.equals(source) ? 1000 : 3600000, 10));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        idle(20);
        idle(200);
        ShadowMediaPlayer music = players.get(players.size() - 2);
        ShadowMediaPlayer question = players.get(players.size() - 1);
        assertEquals(audio, question.getDataSource());
        assertTrue(question.isReallyPlaying());
        assertEquals(0.3f, music.getLeftVolume(), 0);

        // Played through: full volume again, and ten seconds later the question repeats on a new
        // player while the old one is freed.
        idle(1100);
        assertEquals(1f, music.getLeftVolume(), 0);
        idle(10100);
        ShadowMediaPlayer repeat = players.get(players.size() - 1);
        assertTrue(repeat.isReallyPlaying());
        assertEquals(ShadowMediaPlayer.State.END, question.getState());
        assertEquals(0.3f, music.getLeftVolume(), 0);
        // Stopped while it plays (an answer was tapped): the music comes back to full volume.
        AnswerSoundPlayer sounds = AnswerSoundPlayer.getInstance();
        sounds.stopQuestionAudio();
        assertEquals(1f, music.getLeftVolume(), 0);

        // A new right sound frees the previous one's player.
        sounds.playRightSound();
        idle(200);
        ShadowMediaPlayer right = players.get(players.size() - 1);
        sounds.playRightSound();
        idle(200);
        assertEquals(ShadowMediaPlayer.State.END, right.getState());

        // Audio that can't be read leaves the question silent.
        ShadowMediaPlayer.addException(audio, new IOException("unreadable"));
        sounds.playQuestionAudio();
        idle(200);

        // Closing the screen frees every player.
        screen.pause().stop().destroy();
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }
}
