/*
 * Adds broadcast start, update and stop, plus seat add and remove, to RtcEventCallback.
 */
package com.za.youth.ui.live_video.live_views.callback;

public interface LiveBroadcastCallback extends RtcEventCallback {

    void onBroadcastUpdate();

    void onBroadcastStart();

    void onBroadcastStop();

    void onSeatAdded(int anchorIndex);

    void onSeatRemoved(int anchorIndex);
}
