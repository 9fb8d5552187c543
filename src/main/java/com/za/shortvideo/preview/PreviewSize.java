package com.za.shortvideo.preview;

/**
 * The size (px) that the camera preview is drawn and recorded at.
 */
public class PreviewSize {
    public int width;
    public int height;

    public PreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
