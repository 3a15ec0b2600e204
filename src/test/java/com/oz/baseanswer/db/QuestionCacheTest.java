package com.oz.baseanswer.db;

import com.oz.baseanswer.TestServer;
import com.oz.baseanswer.provider.question.QuestionList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 16: the question cache keeps a batch from the server and fetches the next when running low. */
@RunWith(RobolectricTestRunner.class)
public class QuestionCacheTest {

    // Started before the app is created: OzApplication fetches the first batch when it starts.
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        TestServer.stop();
    }

    @Test
    public void storesBatchAndFetchesNextWhenFiveOrFewerAreLeft() throws Exception {
        final QuestionCache cache = QuestionCache.getInstance(RuntimeEnvironment.getApplication());
        TestServer.await(() -> cache.queryLatestLevel() == 10);
        QuestionList first = cache.loadQuestion(1);
        assertEquals("1", first.getLevel());
        assertEquals("一年有几个季节？", first.getQ_title());
        assertEquals("四个", first.getQ_option_a());
        assertEquals("五个", first.getQ_option_b());
        assertEquals("A", first.getRight_answer());

        // Six levels still ahead: nothing is fetched.
        assertEquals("水在标准大气压下多少摄氏度沸腾？", cache.loadQuestion(4).getQ_title());
        TestServer.settle();
        assertEquals(10, cache.queryLatestLevel());
        // Five ahead: the next batch (levels 11 to 20) is fetched and stored.
        assertEquals("一周有几天？", cache.loadQuestion(5).getQ_title());
        TestServer.await(() -> cache.queryLatestLevel() == 20);
        QuestionList eleventh = cache.loadQuestion(11);
        assertEquals("长城位于哪个国家？", eleventh.getQ_title());
        assertEquals("11", eleventh.getLevel());
        // A level not stored yet gives an empty question.
        assertNull(cache.loadQuestion(40).getQ_title());
    }
}
