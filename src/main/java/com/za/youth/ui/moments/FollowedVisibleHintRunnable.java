/*
 * Deferred task that passes the followed fragment's current user-visible hint to its playback
 * refresh, ignoring the hidden flag.
 */
package com.za.youth.ui.moments;

class FollowedVisibleHintRunnable implements Runnable {
    final FollowedFragment fragment;

    FollowedVisibleHintRunnable(FollowedFragment followedFragment) {
        fragment = followedFragment;
    }

    @Override
    public void run() {
        fragment.refreshVideoPlayback(fragment.getUserVisibleHint());
    }
}
