/*
 * A Robolectric test that starts a BackendServer, points MediaManager's upload request at it and
 * uploads one small file twice. Results come from the listener on another thread, so they go
 * through a blocking queue; the first upload must be stored and served back byte for byte, and the
 * second must be refused.
 */
package com.talreren.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talreren.media.upload.MediaRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MediaManagerTest {
    /**
     * A new server for each test instance, stopped after the test in stop().
     */
    private final BackendServer backend = new BackendServer();

    @After
    public void stop() {
        // Runs even when an assertion fails, so the server is never left running.
        backend.stop();
    }

    @Test
    public void uploadIsStoredAndServedAndARepeatIsRefused() throws Exception {
        backend.start(0);
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getFilesDir(), "photo.jpg");
        byte[] bytes = "jpeg bytes".getBytes("UTF-8");
        Files.write(photo.toPath(), bytes);

        MediaRequest request = new MediaRequest();
        request.appId = "1250000";
        request.bucket = "photos";
        // The region is a full base URL on the local backend with a "/cos" path; the other fields
        // are plain values the backend puts into the stored path.
        request.region = "http://" + backend.address() + "/cos";
        request.sign = "signed";
        request.filePath = "/img/photo.jpg";
        // A blocking queue, because the listener is called on another thread and poll must wait
        // for it.
        final BlockingQueue<String> results = new LinkedBlockingQueue<>();
        MediaManager.getInstance().init(context, request);
        MediaManager.getInstance().setListener(new UploadListener() {
            @Override
            public void onProgress(UploadInfo uploadInfo, long currentSize, long totalSize) {
            }

            @Override
            public void onCancel(UploadInfo uploadInfo) {
            }

            @Override
            public void onSuccess(UploadInfo uploadInfo, UploadResult uploadResult) {
                results.add(uploadResult.accessUrl);
            }

            @Override
            public void onFailed(UploadInfo uploadInfo, String errorMsg) {
                results.add("failed " + errorMsg);
            }
        });

        MediaManager.getInstance().upload(photo.getPath());
        String url = results.poll(10, TimeUnit.SECONDS);
        // The access URL joins "/files", the region path, appId, bucket and filePath.
        assertTrue(url, url.endsWith("/files/cos/1250000/photos/img/photo.jpg"));
        try (InputStream in = new URL(url).openStream()) {
            // Downloading from the access URL gives back the same bytes that were uploaded.
            assertArrayEquals(bytes, in.readAllBytes());
        }

        MediaManager.getInstance().upload(photo.getPath());
        // The same file path again fails, and the listener gets a message with the server's ret
        // code and msg.
        assertEquals("failed 上传出错： ret =-4018; msg =file already exists", results.poll(10, TimeUnit.SECONDS));
    }
}
