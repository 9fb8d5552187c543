/*
 * Permission callback for the voice fragment: once permission is ready, it triggers the
 * presenter's loadPreStart; the context is not used.
 */
package com.za.youth.ui.live_video.business.live_main;

import android.content.Context;

import com.za.youth.ui.live_video.helper.LivePermissionHelper;

class LiveVoiceHostCallback implements LivePermissionHelper.PermissionCallback {
    final LiveVoiceFragment fragment;

    LiveVoiceHostCallback(LiveVoiceFragment liveVoiceFragment) {
        fragment = liveVoiceFragment;
    }

    @Override
    public void onReady(Context context) {
        fragment.presenter.loadPreStart();
    }
}
