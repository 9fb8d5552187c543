/*
 * Pushes the player's position and duration to the current view: the first run comes 80 ms after
 * scheduleProgressUpdate, then it repeats every 9 ms while the player is playing, stopping once it
 * is not or the player is null.
 */
package com.za.youth.ui.short_video.autoplay;

class ProgressUpdateTask implements Runnable {

    final VideoPlayerManager owner;

    ProgressUpdateTask(VideoPlayerManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.player == null) {
            return;
        }
        owner.notifyVideoSize(owner.player);
        if (owner.player.isPlaying()) {
            owner.handler.postDelayed(owner.progressTask, 9L);
        }
    }

}
