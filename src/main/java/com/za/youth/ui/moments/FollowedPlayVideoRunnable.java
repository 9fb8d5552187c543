/*
 * Task that, when the followed fragment has a video controller, reattaches its callback and then
 * signals scroll-idle to it.
 */
package com.za.youth.ui.moments;

class FollowedPlayVideoRunnable implements Runnable {
    final FollowedFragment fragment;

    FollowedPlayVideoRunnable(FollowedFragment followedFragment) {
        fragment = followedFragment;
    }

    @Override
    public void run() {
        if (fragment.videoController != null) {

            fragment.videoController.attachCallback();
            fragment.videoController.onScrollIdle();
        }
    }
}
