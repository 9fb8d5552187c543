/*
 * Reports the live room as ready to the activity once the animation web view signals that its page
 * has loaded.
 */
package com.za.youth.ui.live_video;

import com.za.youth.ui.show.AnimationWebView;

class AnimationEndListener implements AnimationWebView.OnAnimationWebListener {
    final BaseLiveActivity activity;

    AnimationEndListener(BaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageLoaded() {
        activity.onLiveReady();
    }
}
