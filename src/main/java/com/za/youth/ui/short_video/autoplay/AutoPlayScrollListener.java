/*
 * Forwards the end of each scroll to the owning helper: only a change to SCROLL_STATE_IDLE calls
 * owner.onScrollIdle, so playback is re-evaluated once per settled scroll, not on every scrolled
 * pixel.
 */
package com.za.youth.ui.short_video.autoplay;

import androidx.recyclerview.widget.RecyclerView;

class AutoPlayScrollListener extends RecyclerView.OnScrollListener {

    final AutoPlayHelper owner;

    AutoPlayScrollListener(AutoPlayHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            owner.onScrollIdle();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

}
