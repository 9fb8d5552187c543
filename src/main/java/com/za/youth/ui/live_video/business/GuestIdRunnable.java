/*
 * Defers a call to ViewerRtcEventListener.updateViceAnchorMask, with a stored member id, until the
 * runnable is run.
 */
package com.za.youth.ui.live_video.business;

class GuestIdRunnable implements Runnable {
    final ViewerRtcEventListener owner;
    final String memberId;

    GuestIdRunnable(ViewerRtcEventListener viewerRtcEventListener, String memberId) {
        owner = viewerRtcEventListener;
        this.memberId = memberId;
    }

    @Override
    public void run() {
        owner.updateViceAnchorMask(memberId);
    }
}
