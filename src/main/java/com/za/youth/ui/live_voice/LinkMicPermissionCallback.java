/*
 * Once the permission check reports ready, files a link-mic application for the activity's room
 * through LinkMicRequests.
 */
package com.za.youth.ui.live_voice;

import android.content.Context;

import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.ui.live_video.helper.LivePermissionHelper;

/**
 * The context argument is unused; the activity must implement LinkMicView or the cast throws
 * ClassCastException.
 */
class LinkMicPermissionCallback implements LivePermissionHelper.PermissionCallback {

    @Override
    public void onReady(Context context) {
        BaseLiveActivity liveActivity = this.activity;
        // The room id is passed as its decimal string, and the null callback means this class
        // never learns whether the application went through.
        LinkMicRequests.applyForLinkMic(liveActivity, String.valueOf(liveActivity.roomId), "1", 1, (LinkMicRequests.ApplyCallback) null);
    }

    LinkMicPermissionCallback(VoiceLiveActivity activity) {
        this.activity = activity;
    }

    final VoiceLiveActivity activity;
}
