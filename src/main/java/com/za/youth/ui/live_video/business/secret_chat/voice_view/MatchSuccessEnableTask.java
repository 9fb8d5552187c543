/*
 * Runnable posted by MatchSuccessSlideAnimListener 1300 ms after the slide ends; it sets the
 * layout's isLeaving flag and sets current status 1.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

class MatchSuccessEnableTask implements Runnable {
    final MatchSuccessSlideAnimListener outer;
    MatchSuccessEnableTask(MatchSuccessSlideAnimListener matchSuccessSlideAnimListener) {
        outer = matchSuccessSlideAnimListener;
    }

    @Override
    public void run() {
        outer.layout.isLeaving = true;
        outer.layout.setSetCurrentStatus(1);
    }
}
