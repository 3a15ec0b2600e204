/*
 * Robolectric tests of the upgrade flow with the server told, through system properties, to offer
 * version 2. Building MainActivity leads to an UpgradeDialog being started, and that dialog
 * downloads the package into the app's cache directory. openDialog, next and awaitStarted pick the
 * matching intent out of the application's queue of started activities, skipping others, and
 * replay it into a real activity. One test checks the downloaded file, the install intent from the
 * upgrade button and that a non-forced offer is not repeated. The other checks that back and the
 * button leave a forced dialog open.
 */
package com.oz.baseanswer.activity;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 12: the server's upgrade flag reaches MainActivity (UserStatusStore, UpgradeChecker,
 * UpgradeEvent), which opens UpgradeDialog; the dialog downloads the package from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Where the dialog is expected to write the package; tests poll exists on it.
     */
    private final File apk = new File(app.getCacheDir(), "download/app.apk");

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Gives every media source a 1000 ms duration so any sound MainActivity plays can be set
        // up under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, -1));
        // Set before MainActivity is built so the server's first status reply already carries the
        // upgrade.
        System.setProperty("stub.upgrade.version", "2");
        SdkUtils.setAgreed(app);
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop();
        // Both properties are cleared so a versioned or forced offer cannot carry into later tests
        // in the same JVM.
        System.clearProperty("stub.upgrade.version");
        System.clearProperty("stub.upgrade.force");
    }

    @Test
    public void serverFlagOpensDialogThatDownloadsPackage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UpgradeDialog dialog = openDialog();
        // The sub-title carries the version from the server reply, here 2.
        assertEquals("发现新版本 2，修复了一些问题", ((TextView) dialog.findViewById(R.id.sub_title)).getText().toString());
        // The download runs in the background, so the test waits for the file instead of a fixed
        // delay.
        TestServer.await(apk::exists);
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8)
                .startsWith("QuizServer stand-in upgrade package, version 2"));

        dialog.findViewById(R.id.upgrade_bt).performClick();
        assertEquals("正在下载,请稍后", ShadowToast.getTextOfLatestToast());
        // For a non-forced upgrade the button shows a toast and closes the dialog, and the
        // installer intent is started.
        assertTrue(dialog.isFinishing());
        Intent install = awaitStarted(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the installer gets a readable content URI of the package, not the private file's path
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the URI through the content resolver checks that it resolves to the cached
        // file: name and size must both match.
        try (Cursor file = app.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("app.apk", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(apk.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }

        // a non-forced upgrade is offered once: the next flagged reply opens nothing
        main.getAnswerProvider().activate();
        // settle lets the newly triggered reply be handled before the queue of started activities
        // is searched.
        TestServer.settle();
        // next drains the whole queue, so null here means no second UpgradeDialog was started.
        assertNull(next(i -> i.getComponent() != null
                && UpgradeDialog.class.getName().equals(i.getComponent().getClassName())));
    }

    @Test
    public void forcedUpgradeCannotBeDismissed() throws Exception {
        System.setProperty("stub.upgrade.force", "1");
        Robolectric.buildActivity(MainActivity.class).setup();
        UpgradeDialog dialog = openDialog();
        // With stub.upgrade.force set, neither back nor the button finishes the dialog, yet the
        // download still completes.
        dialog.onBackPressed();
        dialog.findViewById(R.id.upgrade_bt).performClick();
        assertFalse(dialog.isFinishing());
        TestServer.await(apk::exists);
    }

    private UpgradeDialog openDialog() throws Exception {
        Intent intent = awaitStarted(i -> i.getComponent() != null
                && UpgradeDialog.class.getName().equals(i.getComponent().getClassName()));
        return Robolectric.buildActivity(UpgradeDialog.class, intent).setup().get();
    }

    /** The next started activity that matches, skipping others; null if none is left. */
    private Intent next(Predicate<Intent> match) {
        // Each poll removes intents from the queue, so an intent skipped here is gone for every
        // later call.
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null && !match.test(intent)) {
            // not the one looked for
        }
        return intent;
    }

    private Intent awaitStarted(Predicate<Intent> match) throws Exception {
        Intent[] found = new Intent[1];
        // The one-element array lets the lambda hand the matched intent out; await retries until a
        // match turns up.
        TestServer.await(() -> (found[0] = next(match)) != null);
        return found[0];
    }
}
