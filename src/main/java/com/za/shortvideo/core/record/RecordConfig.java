package com.za.shortvideo.core.record;

import com.za.shortvideo.preview.PreviewSize;

/**
 * What is recorded: the video's size (the preview's encode size, made even for the encoder), bit
 * rate and frame rate.
 */
public final class RecordConfig {
    public static int videoWidth = 720;
    public static int videoHeight = 1280;
    public static int bitRate = 4 * 1024 * 1024;
    public static int frameRate = 30;

    private RecordConfig() {
    }

    public static void setPreviewSize(PreviewSize size) {
        if (size != null && size.encodeWidth > 0 && size.encodeHeight > 0) {
            videoWidth = size.encodeWidth / 2 * 2;
            videoHeight = size.encodeHeight / 2 * 2;
        }
    }
}
