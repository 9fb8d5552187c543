/*
 * Runs every operation on one thread, so the pending list needs no lock. write, flush and upload
 * only queue tasks; those tasks alone touch pending and the log files. The executor queue holds at
 * most maxQueue tasks, and a task that does not fit is dropped and reported as QUEUE_FULL.
 * writePending is the single path to disk: it runs when the pending count reaches maxQueue, on
 * flush, and at the start of each upload.
 */
package com.talreren.zaloggo.core;

import com.talreren.zaloggo.api.CacheConfig;
import com.talreren.zaloggo.api.LogRecord;
import com.talreren.zaloggo.api.Loggo;
import com.talreren.zaloggo.util.DateUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The log core. Records are kept in memory and written, one JSON line each, to the file of their
 * day in filePath (named by the day's start time) on flush, on upload, or when maxQueue are
 * waiting. Upload copies the asked days' files to cachePath and hands their paths to the
 * callback. All of it runs on one log thread, in order; files older than deleteAfterMillis are
 * deleted at start. Each command reports its status through Loggo.reportLog (code 0 = done).
 */
public class LoggoControlCenter {
    public static final int STATUS_OK = 0;
    public static final int STATUS_QUEUE_FULL = -1;
    public static final int STATUS_IO_ERROR = -2;
    public static final int STATUS_NO_SPACE = -3;
    public static final int STATUS_FILE_FULL = -4;
    public static final int STATUS_INVALID_CONFIG = -5;

    private final CacheConfig config;
    private final ThreadPoolExecutor executor;
    private final List<LogRecord> pending = new ArrayList<>();

    private LoggoControlCenter(CacheConfig config) {
        this.config = config;
        // Clamps maxQueue to 1..Integer.MAX_VALUE, so a zero or huge setting still gives a valid
        // queue capacity.
        int capacity = (int) Math.max(1, Math.min(Integer.MAX_VALUE, config.maxQueue));
        // One thread with a bounded queue, so tasks run one at a time in submission order.
        executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(capacity),
                r -> new Thread(r, "zaloggo"),
                (r, e) -> report("write", STATUS_QUEUE_FULL));
    }

    /**
     * Null when the config lacks its paths.
     */
    public static LoggoControlCenter create(CacheConfig config) {
        if (config == null || !config.isValid()) {
            report("init", STATUS_INVALID_CONFIG);
            return null;
        }
        LoggoControlCenter center = new LoggoControlCenter(config);
        // Queued before anything else, so expired files are gone before the first write lands.
        center.executor.execute(center::deleteExpired);
        return center;
    }

    public void write(String category, String dataType, int sampleRate, String content) {
        // A sample rate of 1 is stored as null; any other value is kept.
        final LogRecord record = new LogRecord(category, dataType, System.currentTimeMillis(),
                sampleRate == 1 ? null : sampleRate, content);
        executor.execute(() -> {
            pending.add(record);
            // With maxQueue 100, the 100th waiting record triggers a write of all 100.
            if (pending.size() >= config.maxQueue) {
                writePending();
            }
        });
    }

    public void flush() {
        executor.execute(this::writePending);
    }

    /**
     * cacheIds are day start times; days without a file are left out of the list.
     */
    public void upload(final Long[] cacheIds, final LogUploadCallback callback) {
        executor.execute(() -> {
            // Writes the waiting records first so the copies include them.
            writePending();
            ArrayList<String> paths = new ArrayList<>();
            File cacheDir = new File(config.cachePath);
            cacheDir.mkdirs();
            for (Long id : cacheIds) {
                File file = dayFile(id);
                // Null ids and days without a file are skipped.
                if (id == null || !file.isFile()) {
                    continue;
                }
                // Copies are named upload_<day start>, so uploading the same day again overwrites
                // its copy.
                File copy = new File(cacheDir, "upload_" + id);
                try {
                    copy(file, copy);
                    paths.add(copy.getAbsolutePath());
                } catch (IOException e) {
                    // A failed copy is reported and left out of the list, and the other days still
                    // copy.
                    report("upload", STATUS_IO_ERROR);
                }
            }
            report("upload", STATUS_OK);
            callback.uploadFiles(paths);
        });
    }

    private void writePending() {
        if (pending.isEmpty()) {
            return;
        }
        File dir = new File(config.filePath);
        dir.mkdirs();
        // With too little free space, every waiting record is dropped without being written.
        if (dir.getUsableSpace() < config.minSdcardSize) {
            pending.clear();
            report("flush", STATUS_NO_SPACE);
            return;
        }
        int status = STATUS_OK;
        for (LogRecord record : pending) {
            // Each record goes to the file of its own day, so a batch that spans midnight lands in
            // two files.
            File file = dayFile(DateUtils.startOfDay(record.ct));
            // The size is checked before each append, so a file just under maxFileSize still takes
            // one more line. Records for a full file are dropped, and the batch reports FILE_FULL.
            if (file.length() >= config.maxFileSize) {
                status = STATUS_FILE_FULL;
                continue;
            }
            try (OutputStream out = new FileOutputStream(file, true)) {
                out.write((record.toString() + "\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                status = STATUS_IO_ERROR;
            }
        }
        // Cleared whatever the outcome, so failed records are not retried; the last failure seen
        // sets the reported status.
        pending.clear();
        report("flush", status);
    }

    private void deleteExpired() {
        File[] files = new File(config.filePath).listFiles();
        // Example: with deleteAfterMillis of 7 days, files whose day start falls before the start
        // of the day 7 days ago are deleted, and that day itself stays.
        long oldest = DateUtils.startOfDay(System.currentTimeMillis() - config.deleteAfterMillis);
        for (File file : files == null ? new File[0] : files) {
            try {
                if (Long.parseLong(file.getName()) < oldest) {
                    file.delete();
                }
            } catch (NumberFormatException ignored) {
                // not a log file
            }
        }
    }

    private File dayFile(Long dayStart) {
        return new File(config.filePath, String.valueOf(dayStart));
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    private static void report(String command, int code) {
        Loggo.reportLog(command, code);
    }
}
