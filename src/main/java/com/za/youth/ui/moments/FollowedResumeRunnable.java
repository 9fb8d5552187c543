/*
 * Deferred check that refreshes the followed fragment's video playback as active only when it is
 * both user-visible and not hidden.
 */
package com.za.youth.ui.moments;

class FollowedResumeRunnable implements Runnable {
    final FollowedFragment fragment;

    FollowedResumeRunnable(FollowedFragment followedFragment) {
        fragment = followedFragment;
    }

    @Override
    public void run() {
        boolean status = fragment.getUserVisibleHint() && !fragment.mHidden;
        fragment.refreshVideoPlayback(status);
    }
}
