package com.za.shortvideo.preview;

/**
 * Where the camera preview is drawn (x, y, width, height in px) and the size the video is encoded
 * at.
 */
public class PreviewSize {
    public int x;
    public int y;
    public int width;
    public int height;
    public int encodeWidth;
    public int encodeHeight;

    public PreviewSize(int x, int y, int width, int height, int encodeWidth, int encodeHeight) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.encodeWidth = encodeWidth;
        this.encodeHeight = encodeHeight;
    }
}
