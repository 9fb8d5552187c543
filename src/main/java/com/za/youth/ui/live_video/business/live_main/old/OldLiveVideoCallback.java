/*
 * Permission callback that, once the helper reports readiness, has the video fragment's presenter
 * run preStart.
 */
package com.za.youth.ui.live_video.business.live_main.old;

import android.content.Context;

import com.za.youth.ui.live_video.helper.LivePermissionHelper;

class OldLiveVideoCallback implements LivePermissionHelper.PermissionCallback {
    final OldLiveVideoFragment fragment;

    OldLiveVideoCallback(OldLiveVideoFragment liveVideoFragment) {
        this.fragment = liveVideoFragment;
    }

    @Override
    public void onReady(Context context) {
        fragment.presenter.preStart();
    }
}
