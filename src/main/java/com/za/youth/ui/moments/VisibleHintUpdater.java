/*
 * Passes to updateVideoPlayback whether the fragment is both user-visible and not hidden; if
 * either condition fails, it passes false.
 */
package com.za.youth.ui.moments;

class VisibleHintUpdater implements Runnable {
    final RecommendFragment fragment;

    VisibleHintUpdater(RecommendFragment recommendFragment) {
        this.fragment = recommendFragment;
    }

    @Override
    public void run() {
        final boolean visibile = fragment.getUserVisibleHint() && !fragment.mHidden;
        fragment.updateVideoPlayback(visibile);
    }
}
