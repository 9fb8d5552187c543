/*
 * Adds audience join and leave, seat change and role change events to AgoraEventCallback.
 */
package com.za.youth.ui.live_video.live_views.callback;

public interface LiveAudienceCallback extends AgoraEventCallback {
    void onAudienceJoin();

    void onAudienceLeave();

    void onSeatChanged(int index);

    void onRoleChanged(int role);
}
