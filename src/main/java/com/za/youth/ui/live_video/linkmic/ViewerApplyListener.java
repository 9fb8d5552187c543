/*
 * Sends a failed seat apply's result code to ViewerLinkMenu.onApplyResult; success does nothing
 * here.
 */
package com.za.youth.ui.live_video.linkmic;

import com.za.youth.ui.live_video.business.LinkMicRequests;

class ViewerApplyListener implements LinkMicRequests.ApplyCallback {
    final ViewerLinkMenu owner;

    ViewerApplyListener(ViewerLinkMenu ownerIn) {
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
