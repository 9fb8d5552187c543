/*
 * Carries a member id from an RTC callback onto a handler, where LiveStreamCallback refreshes that
 * member's mask status.
 */
package com.za.youth.ui.live_video.business;

class AnchorIdRunnable implements Runnable {

    final LiveStreamCallback owner;
    final String memberId;

    AnchorIdRunnable(LiveStreamCallback source, final String content) {
        owner = source;
        memberId = content;
    }

    @Override
    public void run() {
        owner.setMemberIdAndRefresh(memberId);
    }
}
