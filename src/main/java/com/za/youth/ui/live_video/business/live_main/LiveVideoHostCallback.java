/*
 * Permission callback for the video fragment: once LivePermissionHelper reports it is ready, it
 * starts the presenter's pre-start loading; the context is not used.
 */
package com.za.youth.ui.live_video.business.live_main;

import android.content.Context;

import com.za.youth.ui.live_video.helper.LivePermissionHelper;

class LiveVideoHostCallback implements LivePermissionHelper.PermissionCallback {
    final LiveVideoFragment fragment;

    LiveVideoHostCallback(LiveVideoFragment liveVideoFragment) {
        fragment = liveVideoFragment;
    }

    @Override
    public void onReady(Context context) {
        fragment.presenter.loadPreStart();
    }
}
