/*
 * Forwards the four-person link dialog's open action to ViewerMicWindow.onLinkTipsConfirmed, which
 * then applies or reports the current link size.
 */
package com.za.youth.ui.live_voice.d;

import com.za.youth.ui.live_video.dialog.ThreeLinkMicDialog;

/**
 * 四人连麦引导弹窗的回调
 */
class FourLinkTipsListener implements ThreeLinkMicDialog.LinkMicCallback {
    final ViewerMicWindow owner;

    FourLinkTipsListener(ViewerMicWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onLinkMicOpen() {
        owner.onLinkTipsConfirmed();
    }
}
