/*
 * Adds live start and stop events to AgoraEventCallback.
 */
package com.za.youth.ui.live_video.live_views.callback;

public interface LiveHostCallback extends AgoraEventCallback {
    void onStartLive();

    void onStopLive();
}
