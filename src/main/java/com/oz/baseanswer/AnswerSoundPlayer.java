/*
 * Plays a quiz game's sounds from one main-thread Handler. Each public play method posts a delayed
 * message whose what code picks question audio, background music or one of three bundled effect
 * clips. handleMessage then releases the last player in that slot and builds a new one. init must
 * run first, since every play method returns early until it has. pause and resume share a paused
 * flag that each message branch checks, and volume carries the ducking of the music while a
 * question plays.
 */
package com.oz.baseanswer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oz.baseanswer.prefs.AnswerPrefs;
import com.oz.baseanswer.db.QuestionCache;
import com.oz.baseanswer.provider.question.QuestionList;
import com.oz.sdk.AppContext;
import com.oz.sdk.download.Downloader;

import java.io.File;
import java.io.IOException;

public class AnswerSoundPlayer {

    /**
     * Built eagerly, but release() sets it to null, so getInstance() creates a fresh object
     * afterwards.
     */
    private static AnswerSoundPlayer instance = new AnswerSoundPlayer();
    /**
     * Set by init and used by MediaPlayer.create to load the bundled effect clips.
     */
    private Context context;

    /**
     * Loaded from QuestionCache by init or reloadQuestions; playQuestionAudio reads its audio URL.
     */
    private QuestionList question;

    /**
     * Gates only the question audio branch; release() clears it and nothing in this class sets it
     * back to true.
     */
    private boolean audioActive = true;
    private boolean active = true;

    /**
     * Copied from the question by playQuestionAudio; while empty, message 1 returns without
     * building a player.
     */
    private String questionAudioUrl = "";

    private MediaPlayer bgPlayer;
    private MediaPlayer questionPlayer;
    private MediaPlayer rightPlayer;
    private MediaPlayer wrongPlayer;
    private MediaPlayer moneyPlayer;

    /**
     * Shared by the ducking step in message 1 and the restores in the completion listener and
     * stopQuestionAudio.
     */
    private float volume = 1;

    /**
     * Set by pause and cleared only by resume. Messages that arrive while it is set are dropped,
     * not deferred.
     */
    private boolean paused = false;
    /**
     * Gap between the end of one question playback and the next repeat.
     */
    private long loopDelayMs = 10000;

    /**
     * Set once in the constructor. It is the download target of downloadBgMusic and the preferred
     * music source for message 4.
     */
    private File bgMusicFile = null;

    // what: 1 question audio, 2 right sound, 3 wrong sound, 4 background music, 5 money sound
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Question audio loops. When playback completes, the completion listener posts message
            // 1 again after loopDelayMs (10 s), so the question repeats until message 1 is
            // removed. A repeat that fires while paused returns early and is not rescheduled, so
            // resume() restarts the loop through playQuestionAudio().
            if (msg.what == 1) {
                if (paused) {
                    return;
                }

                if (!audioActive) {
                    return;
                }

                if (TextUtils.isEmpty(questionAudioUrl)) {
                    return;
                }

                // The old player is released before being replaced, so a finished or stopped
                // player never keeps playing alongside the new one or holds on to its resources.
                if (questionPlayer != null) {
                    questionPlayer.release();
                }

                questionPlayer = new MediaPlayer();

                // An audio source that can't be read leaves the question silent.
                try {
                    questionPlayer.setDataSource(questionAudioUrl);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                questionPlayer.prepareAsync();

                questionPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        questionPlayer.start();
                    }
                });

                // Background music is ducked to 0.3 while the question plays. The completion
                // listener, or stopQuestionAudio, restores it to 1. If bgPlayer is replaced
                // meanwhile, the new player starts at full volume.
                volume = 0.3f;
                if (bgPlayer != null) {
                    bgPlayer.setVolume(volume, volume);
                }

                questionPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        volume = 1;
                        if (bgPlayer != null) {
                            bgPlayer.setVolume(volume, volume);
                        }
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessageDelayed(msg, loopDelayMs);
                    }
                });

            } else if (msg.what == 4) {
                if (paused) {
                    return;
                }
                if (bgPlayer != null) {
                    bgPlayer.release();
                }
                bgPlayer = new MediaPlayer();

                try {
                    // The cached copy from downloadBgMusic() is used once it exists. Until
                    // then the same track is streamed from the URL.
                    if (bgMusicFile != null && bgMusicFile.exists()) {
                        bgPlayer.setDataSource(bgMusicFile.getAbsolutePath());
                    } else {
                        bgPlayer.setDataSource("https://media.example/bg/home_bg.mp3");
                    }

                    bgPlayer.prepareAsync();

                    bgPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            // Looping is set after preparation, so the music repeats until it is
                            // stopped or released.
                            bgPlayer.setLooping(true);
                            bgPlayer.start();
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (msg.what == 2) {
                if (paused) {
                    return;
                }
                if (rightPlayer != null) {
                    rightPlayer.release();
                }

                // MediaPlayer.create returns a player that is already prepared, so start can
                // follow at once.
                rightPlayer = MediaPlayer.create(context, R.raw.right);
                rightPlayer.start();
            } else if (msg.what == 3) {
                if (paused) {
                    return;
                }
                if (wrongPlayer != null) {
                    wrongPlayer.release();
                }

                wrongPlayer = MediaPlayer.create(context, R.raw.wrong);
                wrongPlayer.start();
            } else if (msg.what == 5) {
                if (paused) {
                    return;
                }
                if (moneyPlayer != null) {
                    moneyPlayer.release();
                }

                moneyPlayer = MediaPlayer.create(context, R.raw.get_money);
                moneyPlayer.start();
            }
        }
    };

    /**
     * Set by init and never cleared on this object, so each play method does nothing until init
     * has run.
     */
    private boolean initialized = false;

    /**
     * Runs while the class initialises its eager instance. If there is no app context or external
     * cache dir yet, the file goes in the download cache directory.
     */
    private AnswerSoundPlayer() {
        if (AppContext.getContext() == null || AppContext.getContext().getExternalCacheDir() == null) {
            bgMusicFile = new File(Environment.getDownloadCacheDirectory(), "a_bg.mp3");
        } else {
            bgMusicFile = new File(AppContext.getContext().getExternalCacheDir().getAbsoluteFile(), "a_bg.mp3");
        }
    }

    /**
     * Starts a download only when the file is absent, and its callbacks do nothing. Music already
     * streaming is not switched; the next message 4 after the file exists plays the local copy.
     */
    public void downloadBgMusic() {
        if (bgMusicFile != null && !bgMusicFile.exists()) {
            Downloader.download("https://media.example/bg/home_bg.mp3", bgMusicFile.getAbsolutePath(),
                    new Downloader.DownloadCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(int i) {
                }

                @Override
                public void onSuccess(File file) {
                }

                @Override
                public void onFailed(int i) {
                }
            });
        }
    }

    /**
     * Returns the eager instance, or a new one if release() has cleared it.
     */
    public static AnswerSoundPlayer getInstance() {
        if (instance == null) {
            instance = new AnswerSoundPlayer();
        }
        return instance;
    }

    /**
     * Must come before any play method, because it sets the context and question they rely on.
     */
    public void init(Context ctx) {
        initialized = true;
        this.context = ctx;

        // Loads the question for the level stored in AnswerPrefs. reloadQuestions() repeats
        // this after the level changes.
        question = QuestionCache.getInstance(context).loadQuestion(AnswerPrefs.getInstance(context).getCurrentLevel());
    }

    /**
     * Uses the context stored by init, so it only works after init.
     */
    public void reloadQuestions() {
        question = QuestionCache.getInstance(context).loadQuestion(AnswerPrefs.getInstance(context).getCurrentLevel());
    }

    /**
     * Removing pending message 1 keeps a single repeat loop. After 100 ms the handler releases the
     * stopped player and starts the question again from the beginning.
     */
    public void playQuestionAudio() {
        if (!initialized) {
            return;
        }
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }

        questionAudioUrl = question.getQ_audio();
        if (questionPlayer != null && questionPlayer.isPlaying()) {
            questionPlayer.stop();
        }
        handler.sendEmptyMessageDelayed(1, 100);
    }

    /**
     * Removing a pending message 5 merges rapid calls into one sound. Calls at 0 ms and 500 ms
     * give a single sound at 1500 ms.
     */
    public void playMoneySound() {
        if (!initialized) {
            return;
        }

        if (handler.hasMessages(5)) {
            handler.removeMessages(5);
        }

        if (moneyPlayer != null && moneyPlayer.isPlaying()) {
            moneyPlayer.stop();
        }
        handler.sendEmptyMessageDelayed(5, 1000);
    }

    /**
     * Unlike stopQuestionAudio, it keeps queued messages and the ducked volume, so a pending
     * question repeat still fires.
     */
    public void stopAudio() {
        if (bgPlayer != null && bgPlayer.isPlaying()) {
            bgPlayer.stop();
        }
        if (questionPlayer != null && questionPlayer.isPlaying()) {
            questionPlayer.stop();
        }
    }

    /**
     * Cancelling message 1 ends the repeat loop; only a later playQuestionAudio starts it again.
     */
    public void stopQuestionAudio() {
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        if (questionPlayer != null && questionPlayer.isPlaying()) {
            questionPlayer.stop();
        }
        // A stopped question never completes, so the music gets its full volume back here.
        volume = 1;
        if (bgPlayer != null) {
            bgPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Pending messages are removed first so that no queued branch builds a new player after
     * release.
     */
    public void release() {
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        handler.removeMessages(5);

        if (questionPlayer != null && questionPlayer.isPlaying()) {
            questionPlayer.stop();
        }

        if (questionPlayer != null) {
            questionPlayer.release();
            questionPlayer = null;
        }

        if (bgPlayer != null && bgPlayer.isPlaying()) {
            bgPlayer.stop();
        }

        if (bgPlayer != null) {
            bgPlayer.release();
            bgPlayer = null;
        }

        // Effect players are released without stop, since release also ends any playback.
        for (MediaPlayer player : new MediaPlayer[]{rightPlayer, wrongPlayer, moneyPlayer}) {
            if (player != null) {
                player.release();
            }
        }
        rightPlayer = wrongPlayer = moneyPlayer = null;

        audioActive = false;
        active = false;

        // The next getInstance() returns a new object with initialized false, so init has to be
        // called again.
        instance = null;
    }

    /**
     * Calls are not merged. Each posted message 4 replaces the player, so the track restarts from
     * the start on every call.
     */
    public void playBgMusic() {
        if (!initialized) {
            return;
        }
        handler.sendEmptyMessageDelayed(4, 100);
    }

    public void playRightSound() {
        if (!initialized) {
            return;
        }
        handler.sendEmptyMessageDelayed(2, 100);
    }

    public void playWrongSound() {
        if (!initialized) {
            return;
        }
        handler.sendEmptyMessageDelayed(3, 100);
    }

    /**
     * Does nothing unless pause came first. Both sounds restart from the beginning because pause
     * stopped, not paused, their players.
     */
    public void resume() {
        if (!paused) {
            return;
        }

        paused = false;
        playBgMusic();
        playQuestionAudio();
    }

    /**
     * Uses stop, which a MediaPlayer cannot resume from without preparing again, so resume builds
     * new players. Queued messages stay queued but return early on the paused flag.
     */
    public void pause() {
        paused = true;

        if (questionPlayer != null && questionPlayer.isPlaying()) {
            questionPlayer.stop();
        }

        if (bgPlayer != null && bgPlayer.isPlaying()) {
            bgPlayer.stop();
        }
    }
}
