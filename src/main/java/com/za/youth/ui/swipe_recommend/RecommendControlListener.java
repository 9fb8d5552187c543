/*
 * Connects countdown events to the fragment: when the countdown ends it calls retry, and a tap on
 * the goto button opens the home tab.
 */
package com.za.youth.ui.swipe_recommend;

import com.za.youth.ui.swipe_recommend.util.CountdownTimer;

class RecommendControlListener implements CountdownTimer.CountdownListener {
    final SwipeRecommendFragment fragment;

    RecommendControlListener(SwipeRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountdownFinish() {
        fragment.retry();
    }

    @Override
    public void onGotoClick() {
        fragment.openHomeTab();
    }
}
