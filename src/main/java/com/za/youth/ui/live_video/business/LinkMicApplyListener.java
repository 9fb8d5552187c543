/*
 * Once LivePermissionHelper reports that the context is ready, applies for link-mic in the
 * activity's room with way "1" and type 0; failures are routed to ApplyLinkMicCallback.
 */
package com.za.youth.ui.live_video.business;

import android.content.Context;

import com.za.youth.ui.live_video.helper.LivePermissionHelper;

class LinkMicApplyListener implements LivePermissionHelper.PermissionCallback {

    final LiveActivity activity;

    LinkMicApplyListener(LiveActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onReady(Context context) {
        LinkMicRequests.applyForLinkMic(activity, String.valueOf(activity.roomId), "1", 0, new ApplyLinkMicCallback(this));
    }

}
