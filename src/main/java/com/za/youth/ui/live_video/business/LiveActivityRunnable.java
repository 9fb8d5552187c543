/*
 * Runnable that shows the game tips popup on its LiveActivity when run.
 */
package com.za.youth.ui.live_video.business;

class LiveActivityRunnable implements Runnable {

    final LiveActivity activity;

    LiveActivityRunnable(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showGameTipsPopup();
    }

}
