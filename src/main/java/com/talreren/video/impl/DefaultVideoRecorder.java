package com.talreren.video.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.talreren.video.recorder.VideoRecorder;
import com.talreren.video.recorder.config.RecordConfig;
import com.za.shortvideo.core.record.VideoRecorder.RecordListener;
import com.za.shortvideo.preview.CameraPreviewRenderer;
import com.za.shortvideo.preview.PreviewSize;

import java.io.File;

/**
 * The short-video recorder on the camera preview renderer of com.za.shortvideo: the renderer
 * shows the camera on the GL surface, takes the photos and encodes the clips; this class adds
 * the photo and video modes, the duration limits and the progress reports. The renderer draws
 * the plain camera picture at its own encoder settings: filters, stickers, zoom and a record
 * config change nothing here.
 */
public class DefaultVideoRecorder implements VideoRecorder {

    private static final int MEDIA_PHOTO = 0;
    private static final long PROGRESS_STEP = 100;

    private final CameraPreviewRenderer renderer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecorderEventListener listener;
    private int cameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int mediaType = 1;
    private boolean previewEnabled = true;
    private long minDuration;
    private long maxDuration;
    private long startTime;
    private boolean recording;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (listener != null) {
                listener.onProgress(elapsed, maxDuration);
            }
            if (maxDuration > 0 && elapsed >= maxDuration) {
                stopRecord();
            } else {
                handler.postDelayed(this, PROGRESS_STEP);
            }
        }
    };

    public DefaultVideoRecorder(Activity activity, PreviewSize previewSize) {
        renderer = new CameraPreviewRenderer(activity, previewSize, false);
        renderer.setSnapshotListener(new CameraPreviewRenderer.OnSnapshotListener() {
            @Override
            public void onSnapshot(Bitmap bitmap) {
                if (listener != null) {
                    listener.onBitmapCaptured(bitmap);
                }
            }
        });
    }

    @Override
    public void setPreviewSize(PreviewSize size) {
        renderer.setSizeConfig(size);
    }

    @Override
    public void setSurfaceView(GLSurfaceView surfaceView) {
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(renderer);
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        renderer.setGLView(surfaceView);
    }

    /**
     * 0 back camera, 1 front camera (the renderer opens the front one first).
     */
    @Override
    public void setCameraType(int type) {
        int facing = type == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (facing != cameraType) {
            switchCamera();
        }
    }

    @Override
    public void switchCamera() {
        renderer.switchCamera();
        cameraType = cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public void setPreviewEnabled(boolean enabled) {
        previewEnabled = enabled;
    }

    @Override
    public void setFilter(String filterPath) {
    }

    @Override
    public void setSticker(String stickerPath) {
    }

    @Override
    public void removeSticker() {
    }

    @Override
    public void setZoom(float zoom) {
    }

    @Override
    public void setRecordListener(RecorderEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void setRecordConfig(RecordConfig config) {
    }

    @Override
    public void setMinDuration(long millis) {
        minDuration = millis;
    }

    @Override
    public void setMaxDuration(long millis) {
        maxDuration = millis;
    }

    @Override
    public void setOutputPath(String path) {
        renderer.setOutputPath(path);
    }

    @Override
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public void startRecord() {
        if (mediaType == MEDIA_PHOTO) {
            renderer.takeSnapshot(false);
            return;
        }
        if (recording) {
            return;
        }
        recording = true;
        onRecordStart(true);
        renderer.startRecording(new RecordListener() {
            @Override
            public void onError(int code) {
                recording = false;
                if (listener != null) {
                    listener.onError(code);
                }
            }

            @Override
            public void onRecordFinished(String path) {
                long duration = System.currentTimeMillis() - startTime;
                boolean longEnough = duration >= minDuration;
                if (!longEnough) {
                    new File(path).delete();
                }
                if (listener != null) {
                    listener.onRecordResult(longEnough, path);
                }
            }
        });
    }

    @Override
    public void stopRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(progressTask);
        renderer.stopRecording();
    }

    /**
     * Starts the duration count (and its progress reports, sent at once when report is true).
     */
    @Override
    public void onRecordStart(boolean report) {
        startTime = System.currentTimeMillis();
        handler.removeCallbacks(progressTask);
        if (report) {
            progressTask.run();
        } else if (recording) {
            handler.postDelayed(progressTask, PROGRESS_STEP);
        }
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public void onResume() {
        if (previewEnabled) {
            renderer.resume();
        }
    }

    @Override
    public void onPause() {
        stopRecord();
        renderer.pause();
    }

    @Override
    public void onDestroy() {
        stopRecord();
        renderer.stop();
    }
}
