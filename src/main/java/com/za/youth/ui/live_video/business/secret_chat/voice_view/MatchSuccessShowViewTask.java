/*
 * Runnable posted by MatchSuccessSlideAnimListener 400 ms after the slide ends; it makes the guide
 * view visible and reports that change to VdsAgent.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class MatchSuccessShowViewTask implements Runnable {
    final MatchSuccessSlideAnimListener outer;
    MatchSuccessShowViewTask(MatchSuccessSlideAnimListener matchSuccessSlideAnimListener) {
        outer = matchSuccessSlideAnimListener;
    }

    @Override
    public void run() {
        outer.layout.guideView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(outer.layout.guideView, View.VISIBLE);
    }
}
