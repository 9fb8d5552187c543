/*
 * Reattaches the fragment's video player callback and reports scroll-idle to it; does nothing when
 * the player is null.
 */
package com.za.youth.ui.moments;

class RecommendTabRefresher implements Runnable {
    final RecommendFragment fragment;

    RecommendTabRefresher(RecommendFragment recommendFragment) {
        fragment = recommendFragment;
    }

    @Override
    public void run() {
        if (fragment.videoPlayer != null) {
            fragment.videoPlayer.attachCallback();
            fragment.videoPlayer.onScrollIdle();
        }
    }
}
