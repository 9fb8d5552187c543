/*
 * Click handler on a type 7 uploading view. It shares the slot's MaskInfo object, so a click opens
 * the invite dialog for whatever id the slot holds at that moment.
 */
package com.za.youth.ui.live_voice.mask;

import android.view.View;

import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.madk.MaskClickHandler;
import com.za.youth.ui.live_video.madk.MaskInfo;

class UploadingMaskClickListener extends MaskClickHandler {
    final VoiceLiveMaskLayout layout;
    final MaskInfo maskInfo;

    UploadingMaskClickListener(VoiceLiveMaskLayout layout, BaseLiveActivity activity, MaskInfo data) {
        super(activity);
        this.layout = layout;
        this.maskInfo = data;
    }

    @Override
    public void onUnthrottledClick(View v) {
        layout.openUserProfile(maskInfo.id);
    }
}
