package com.za.youth.ui.live_video.business.live_main;

/**
 * Runnable that, when run, makes the held RecommendMainFragment show its center tip.
 */
class RecommendRunTask implements Runnable {
    final RecommendMainFragment fragment;

    RecommendRunTask(RecommendMainFragment recommendMainFragment) {
        fragment = recommendMainFragment;
    }

    @Override
    public void run() {
        fragment.showCenterTip();
    }
}
