/*
 * Two tests run against Loggo. The first initialises it with cache and file folders under the
 * app's files directory and writes a message record and an info record. It then asks upload for
 * today's and yesterday's day starts; the callback can come from another thread, so a
 * CountDownLatch waits for it. The second test installs LogSession's uncaught-exception handler,
 * fires a crash through it, and checks that the session id becomes the day's start and returns to
 * 0 after clearSession.
 */
package com.talreren.zaloggo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.talreren.zaloggo.api.CacheConfig;
import com.talreren.zaloggo.api.Loggo;
import com.talreren.zaloggo.core.LogUploadCallback;
import com.talreren.zaloggo.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoggoTest {

    @Test
    public void writtenRecordsReachTheUploadCallbackAsTheDaysFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File root = new File(app.getFilesDir(), "loggo");
        Loggo.init(app, new CacheConfig.Builder()
                .setCachePath(new File(root, "cache").getPath())
                .setFilePath(new File(root, "files").getPath()).build());
        Loggo.logMessage("im", "connect", "socket open");
        Loggo.logInfo("live", "joined room 7");

        final List<String> uploaded = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        // today - 86400000 is the start of the previous day (24 × 60 × 60 × 1000 ms). Records were
        // written only today, so exactly one path is expected back.
        long today = DateUtils.startOfDay(System.currentTimeMillis());
        Loggo.upload(new Long[]{today, today - 86400000L}, new LogUploadCallback() {
            @Override
            public void uploadFiles(ArrayList<String> filePathList) {
                uploaded.addAll(filePathList);
                done.countDown();
            }
        });
        // await gives up after 5 seconds and returns false, so a callback that never comes fails
        // the test instead of hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(1, uploaded.size());
        List<String> lines = Files.readAllLines(new File(uploaded.get(0)).toPath());
        // One line per record, in the order written: the logMessage record first with "d" set to
        // "im", then the logInfo record, which carries "code_log".
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).contains("\"d\":\"im\"") && lines.get(0).contains("socket open"));
        assertTrue(lines.get(1).contains("joined room 7") && lines.get(1).contains("code_log"));
    }

    @Test
    public void aCrashKeepsItsDayAsTheSessionUntilCleared() {
        Application app = RuntimeEnvironment.getApplication();
        Loggo.init(app, new CacheConfig.Builder()
                .setCachePath(new File(app.getFilesDir(), "c").getPath())
                .setFilePath(new File(app.getFilesDir(), "f").getPath()).build());
        // Before any crash the session id is 0.
        assertEquals(0, Loggo.getSessionId());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Cleared so the next line can fetch the handler that LogSession's constructor sets as the
        // default. The saved handler is restored afterwards so later tests keep the one they had.
        Thread.setDefaultUncaughtExceptionHandler(null);
        new com.talreren.zaloggo.session.LogSession();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // The crash stores its day as the session: the current day's start, taken through the same
        // DateUtils.startOfDay.
        assertEquals(DateUtils.startOfDay(System.currentTimeMillis()), Loggo.getSessionId());
        Loggo.clearSession();
        assertEquals(0, Loggo.getSessionId());
    }
}
