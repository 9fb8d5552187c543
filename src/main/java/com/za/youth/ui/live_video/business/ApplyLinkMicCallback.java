/*
 * Reacts to the outcome of a link-mic application made through LinkMicApplyListener.
 */
package com.za.youth.ui.live_video.business;

class ApplyLinkMicCallback implements LinkMicRequests.ApplyCallback {
    final LinkMicApplyListener listener;

    ApplyLinkMicCallback(LinkMicApplyListener linkMicApplyListener) {
        listener = linkMicApplyListener;
    }

    @Override
    public void onFailed(int errorCode) {
        // Only error code 1 is handled, by showing the no-queen-heart dialog; other codes and
        // success do nothing.
        if (errorCode == 1) {
            listener.activity.showNoQueenHeartDialog(true);
        }
    }

    @Override
    public void onSuccess() {

    }
}
