/*
 * Sends a failed multi-link request's result code to ViewerLinkMenu.onApplyResult; success needs
 * no action here.
 */
package com.za.youth.ui.live_video.linkmic;

import com.za.youth.ui.live_video.business.LinkMicRequests;

class ViewerApplyFallbackListener implements LinkMicRequests.ApplyCallback {
    final ViewerLinkMenu owner;

    ViewerApplyFallbackListener(ViewerLinkMenu ownerIn) {
        owner = ownerIn;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailed(int result) {
        owner.onApplyResult(result);
    }
}
