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
 * the photo and video modes, the duration limits and the progress reports. The screen's mode is
 * told by its record config (none for photos). The renderer draws the plain camera picture at its
 * own encoder settings: filters, stickers, beauty, cheek thinning and a record config's values change
 * nothing here.
 */
public class DefaultVideoRecorder implements VideoRecorder {

    private static final int MEDIA_PHOTO = 0;
    private static final int MEDIA_VIDEO = 1;
    private static final long PROGRESS_STEP = 100;

    private final CameraPreviewRenderer renderer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecorderEventListener listener;
    private int cameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int mediaType = MEDIA_VIDEO;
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
    public void setCheekThinning(float cheekThinning) {
    }

    @Override
    public void setRecordListener(RecorderEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void setRecordConfig(RecordConfig config) {
        mediaType = config == null ? MEDIA_PHOTO : MEDIA_VIDEO;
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
    public void setBeautyLevel(int beautyLevel) {
    }

    @Override
    public void startRecord() {
        if (mediaType == MEDIA_PHOTO) {
            renderer.takeSnapshot(false);
            return;
        }
        onRecordStart(true);
    }

    /**
     * Starts the clip, its duration count and its progress reports (the first at once when report
     * is true); nothing in photo mode or while a clip is recording.
     */
    @Override
    public void onRecordStart(boolean report) {
        if (mediaType == MEDIA_PHOTO || recording) {
            return;
        }
        recording = true;
        startTime = System.currentTimeMillis();
        handler.removeCallbacks(progressTask);
        if (report) {
            progressTask.run();
        } else {
            handler.postDelayed(progressTask, PROGRESS_STEP);
        }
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
                    listener.onRecordResult(!longEnough, path);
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

    @Override
    public boolean isRecording() {
        return recording;
    }

    /**
     * The screen is shown: the camera opens (the renderer's last facing) and the preview resumes.
     */
    @Override
    public void onResume() {
        if (previewEnabled) {
            renderer.reopenCamera();
            renderer.resume();
        }
    }

    /**
     * The screen is hidden: a clip ends, the preview pauses and the camera is let go.
     */
    @Override
    public void onPause() {
        stopRecord();
        renderer.pause();
        renderer.stop();
    }

    @Override
    public void onDestroy() {
        stopRecord();
        renderer.stop();
    }
}
