package com.talreren.video.recorder;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.talreren.video.recorder.config.RecordConfig;

/**
 * The camera recorder of the short-video screen: it previews the camera on a GL surface, takes
 * photos and records clips between a minimum and a maximum duration, with a filter and a sticker
 * drawn over the picture.
 */
public interface VideoRecorder {

    interface RecorderEventListener {
        /**
         * Recording has run current of total ms.
         */
        void onProgress(long current, long total);

        /**
         * A clip ended in path; tooShort when it ran shorter than the minimum duration (and was
         * deleted).
         */
        void onRecordResult(boolean tooShort, String path);

        void onError(int code);

        /**
         * A photo was taken.
         */
        void onBitmapCaptured(Bitmap bitmap);
    }

    void setSurfaceView(GLSurfaceView surfaceView);

    /**
     * The camera picture's size and where it sits in the view.
     */
    void setPreviewSize(com.za.shortvideo.preview.PreviewSize size);

    /**
     * 0 for the back camera, 1 for the front one.
     */
    void setCameraType(int cameraType);

    void setPreviewEnabled(boolean enabled);

    void setFilter(String filterPath);

    void setSticker(String stickerPath);

    void removeSticker();

    void setRecordListener(RecorderEventListener listener);

    /**
     * The encoder settings of video mode; null in photo mode.
     */
    void setRecordConfig(RecordConfig config);

    void setMinDuration(long millis);

    void setMaxDuration(long millis);

    void setOutputPath(String path);

    /**
     * The beauty slider's level (BeautyPopupWindow hands it through the bottom view's
     * onMediaTypeChanged).
     */
    void setBeautyLevel(int beautyLevel);

    void setCheekThinning(float cheekThinning);

    void switchCamera();

    /**
     * Takes a photo in photo mode (the shutter), or starts recording in video mode.
     */
    void startRecord();

    void stopRecord();

    /**
     * The record button's start in video mode: recording begins, its progress reported at once
     * when report is true.
     */
    void onRecordStart(boolean report);

    boolean isRecording();

    void onResume();

    void onPause();

    void onDestroy();
}
