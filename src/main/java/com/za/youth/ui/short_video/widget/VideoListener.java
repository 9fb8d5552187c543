/*
 * Callback pair reporting that a video is ready or has failed with an integer error type.
 */
package com.za.youth.ui.short_video.widget;

public interface VideoListener {

    void onReady();

    void onError(int type);

}
