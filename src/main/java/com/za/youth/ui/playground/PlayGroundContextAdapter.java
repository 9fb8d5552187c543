/*
 * Permission-result handler tied to the playground activity; a grant triggers no action in this
 * class.
 */
package com.za.youth.ui.playground;

import android.content.Context;

import com.za.youth.ui.live_video.helper.LiveRoomEntry;

class PlayGroundContextAdapter extends LiveRoomEntry.PermissionResultHandler {

    final PlayGroundActivity activity;

    PlayGroundContextAdapter(PlayGroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(Context context) {
    }
}
