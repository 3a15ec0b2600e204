package com.oz.baseanswer.fragment;

import android.content.Context;
import android.widget.TextView;

import com.oz.baseanswer.MainActivity;
import com.oz.baseanswer.R;
import com.oz.baseanswer.TestServer;
import com.oz.baseanswer.UserStatusStore;
import com.oz.baseanswer.db.QuestionCache;
import com.oz.baseanswer.prefs.AnswerPrefs;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.oz.baseanswer.TestServer.idle;
import static org.junit.Assert.assertEquals;

/** Job 4: answering in level mode (ad_p_news unset) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnswerFragmentLevelTest {

    // Started before the app is created, so its start-up question fetch reaches the server.
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        System.clearProperty("stub.today");
        TestServer.stop();
    }

    @Test
    public void rightAndWrongAnswersAreSentCountsComeBackNextQuestionShows() throws Exception {
        TestServer.prepareMainScreen();
        final Context app = RuntimeEnvironment.getApplication();
        TestServer.await(() -> QuestionCache.getInstance(app).queryLatestLevel() >= 10);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One frame lays the screen out; the pager adds its tab pages then.
        idle(20);
        TextView title = activity.findViewById(R.id.question_title);
        assertEquals("一年有几个季节？", title.getText().toString()); // level 1, right answer A
        final UserStatusStore store = UserStatusStore.getInstance();
        activity.findViewById(R.id.answer_1).performClick();
        TestServer.await(() -> store.getRightNum() == 1);
        assertEquals(1, store.getRightNumToday());
        idle(1100);
        assertEquals("太阳从哪个方向升起？", title.getText().toString()); // level 2, right answer B
        assertEquals(2, AnswerPrefs.getInstance(app).getCurrentLevel());

        // A wrong answer is sent too: on the server's new day it comes back with no right answer
        // added, and the page still moves on.
        System.setProperty("stub.today", "2000-01-01");
        Thread.sleep(1600); // the page takes one tap per 1.5 s (wall clock)
        activity.findViewById(R.id.answer_1).performClick();
        TestServer.await(() -> store.getRightNumToday() == 0);
        assertEquals(1, store.getRightNum());
        idle(1100);
        assertEquals("中国的首都是哪座城市？", title.getText().toString());
        assertEquals(3, AnswerPrefs.getInstance(app).getCurrentLevel());
    }
}
