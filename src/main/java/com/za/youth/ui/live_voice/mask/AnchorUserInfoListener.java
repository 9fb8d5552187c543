/*
 * Forwards a queen-heart click from an audio seat's user-info view to the mask layout's
 * QueenHeartClickListener, and does nothing when none is set.
 */
package com.za.youth.ui.live_voice.mask;

import com.za.youth.ui.live_voice.widget.VoiceMirUserInfoView;

class AnchorUserInfoListener implements VoiceMirUserInfoView.OnQueenHeartClickListener {
    final VoiceLiveMaskLayout layout;

    AnchorUserInfoListener(VoiceLiveMaskLayout voiceLiveMaskLayout) {
        this.layout = voiceLiveMaskLayout;
    }

    @Override
    public void onQueenHeartClick() {
        if (layout.queenHeartListener != null) {
            layout.queenHeartListener.onClick();
        }
    }
}
