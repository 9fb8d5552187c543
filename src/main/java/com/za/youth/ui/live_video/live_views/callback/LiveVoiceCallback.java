/*
 * Adds voice start, update and stop events to RtcEventCallback.
 */
package com.za.youth.ui.live_video.live_views.callback;

public interface LiveVoiceCallback extends RtcEventCallback {

    void onVoiceUpdate();

    void onVoiceStart();

    void onVoiceStop();
}
