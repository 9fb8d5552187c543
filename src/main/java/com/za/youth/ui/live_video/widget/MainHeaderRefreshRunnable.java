/*
 * Runnable that starts the header layout's bubble animation when run, for posting as a delayed
 * task.
 */
package com.za.youth.ui.live_video.widget;

class MainHeaderRefreshRunnable implements Runnable {
    final LiveMainHeaderLayout layout;

    MainHeaderRefreshRunnable(LiveMainHeaderLayout headerLayout) {
        layout = headerLayout;
    }

    @Override
    public void run() {
        layout.startBubbleAnimation();
    }
}
