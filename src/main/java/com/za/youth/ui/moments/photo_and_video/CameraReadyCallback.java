/*
 * When the permission helper reports readiness, switches the activity to media type 1 (the video
 * branch used elsewhere) and refreshes its mode tabs. It then gives the recorder a fresh output
 * path, the shared record config and fixed minimum and maximum durations.
 */
package com.za.youth.ui.moments.photo_and_video;

import android.content.Context;

import com.za.youth.ui.live_video.helper.LivePermissionHelper;

class CameraReadyCallback implements LivePermissionHelper.PermissionCallback {

    final PhotoAndVideoActivity activity;

    CameraReadyCallback(PhotoAndVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(Context context) {
        activity.mediaType = 1;
        activity.updateModeTabs();
        activity.player.setOutputPath(activity.createOutputPath());
        activity.player.setRecordConfig(activity.recordConfig);
        activity.player.setMinDuration(1000L);
        activity.player.setMaxDuration(65000L);
        activity.bottomView.setMediaType(activity.mediaType);
    }
}
