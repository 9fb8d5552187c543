/*
 * Bridges VideoPlayerManager events into the helper: completion, reported as onReady, advances the
 * playlist through playNext, and errors go to handleError with their code.
 */
package com.za.youth.ui.short_video.autoplay;

import com.za.youth.ui.short_video.widget.VideoListener;

class PlaybackCallbackAdapter implements VideoListener {

    final AutoPlayHelper owner;

    PlaybackCallbackAdapter(AutoPlayHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onReady() {
        owner.playNext();
    }

    @Override
    public void onError(int errCode) {
        owner.handleError(errCode);
    }

}
