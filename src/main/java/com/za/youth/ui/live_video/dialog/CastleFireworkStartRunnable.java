/*
 * Starts the castle firework frame animation when run; LiveVideoCastleWidget posts it 600 ms after
 * it sets the frames.
 */
package com.za.youth.ui.live_video.dialog;

class CastleFireworkStartRunnable implements Runnable {
    final LiveVideoCastleWidget castle;

    CastleFireworkStartRunnable(LiveVideoCastleWidget castle) {
        this.castle = castle;
    }

    @Override
    public void run() {
        castle.fireworkView.play();
    }
}
