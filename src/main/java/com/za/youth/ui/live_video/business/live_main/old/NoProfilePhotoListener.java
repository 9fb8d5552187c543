/*
 * Dialog callback in which cancel, not confirm, opens the avatar upload dialog for the fragment
 * and uploads an access-point click record; confirm does nothing.
 */
package com.za.youth.ui.live_video.business.live_main.old;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.framework.upload.AvatarUploader;
import com.za.youth.widget.CommonDialog;

class NoProfilePhotoListener implements CommonDialog.DialogCallback {
    final OldLiveVideoFragment fragment;

    NoProfilePhotoListener(OldLiveVideoFragment liveVideoFragment) {
        this.fragment = liveVideoFragment;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {
        // The true argument is passed to showAvatarDialog unchanged.
        new AvatarUploader(fragment).showAvatarDialog(true);

        AccessPointEvent.newInstance()
                .setResourceKey("SFNoProfilePhoto")
                .setAccessPoint(2)
                .setAccessPointDesc("立即上传点击")
                .upload();
    }
}
