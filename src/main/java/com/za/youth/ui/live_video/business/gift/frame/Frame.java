package com.za.youth.ui.live_video.business.gift.frame;

/**
 * One picture of a frame animation: the image file and how long it stays, in milliseconds.
 */
public class Frame {
    public final String path;
    public final long duration;

    public Frame(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }
}
