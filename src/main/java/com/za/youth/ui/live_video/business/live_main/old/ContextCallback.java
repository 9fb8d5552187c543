/*
 * Permission callback for the old voice fragment: once the permission helper reports ready, it
 * asks the fragment's voice presenter to prepare a start, and the passed Context is not used.
 */
package com.za.youth.ui.live_video.business.live_main.old;

import android.content.Context;

import com.za.youth.ui.live_video.helper.LivePermissionHelper;

class ContextCallback implements LivePermissionHelper.PermissionCallback {
    final OldLiveVoiceFragment fragment;

    ContextCallback(OldLiveVoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady(Context context) {
        fragment.liveVoicePresenter.preStart();
    }
}
