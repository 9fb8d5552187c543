/*
 * Single place that builds the recorder: every call returns a new DefaultVideoRecorder for the
 * given activity and preview size.
 */
package com.za.youth.ui.moments.photo_and_video;

import android.app.Activity;

import com.za.shortvideo.preview.PreviewSize;
import com.talreren.video.impl.DefaultVideoRecorder;
import com.talreren.video.recorder.VideoRecorder;

public class RecorderFactory {

    public static VideoRecorder createRecorder(Activity activity, PreviewSize previewSize) {
        return new DefaultVideoRecorder(activity, previewSize);
    }
}
