package com.za.youth.ui.live_video.linkmic;

import com.za.youth.ui.live_video.dialog.ThreeLinkMicDialog;

/**
 * When the three-link dialog's open button is tapped, the multi-link action runs again through
 * owner.onMultiLinkTap.
 */
class ThreeLinkDismissListener implements ThreeLinkMicDialog.GuardCallback {
    final ViewerLinkMenu owner;

    ThreeLinkDismissListener(ViewerLinkMenu ownerIn) {
        owner = ownerIn;
    }

    @Override
    public void onGuardOpen() {
        owner.onMultiLinkTap();
    }
}
