/*
 * Contract for a video player view: preparing and playback control, cover and controls visibility,
 * error reporting and video size.
 */
package com.za.youth.ui.moments.widget;

import android.view.ViewGroup;

public interface VideoPlayerView {

    ViewGroup getVideoLayout();

    void prepare();

    void showCover();

    void hideCover();

    void showControls();

    void start();

    void pause();

    void stop();

    String getVideoUrl();

    void onError(int errorCode);

    void setVideoSize(int videoWidth, int videoHeight);
}
