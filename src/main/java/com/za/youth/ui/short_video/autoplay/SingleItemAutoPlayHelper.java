/*
 * Auto-play helper for one fixed item with no RecyclerView, so no scroll listener is registered.
 * collectVisibleItems makes that single item the playlist when its isPlaying() and isFullScreen()
 * both return true. Looping is off, so when it finishes, playNext stops it.
 */
package com.za.youth.ui.short_video.autoplay;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.za.youth.ui.moments.widget.VideoPlayerHost;

public class SingleItemAutoPlayHelper extends AutoPlayHelper<LinearLayoutManager> {

    private VideoPlayerHost currentItem;

    public SingleItemAutoPlayHelper(VideoPlayerHost item) {
        super(null, null, new VideoPlayerManager.PlayerOptions(false, false, true, false));
        this.currentItem = item;
    }

    @Override
    protected boolean collectVisibleItems() {
        if (currentItem == null) {
            return false;
        }
        if (currentItem.isPlaying() && currentItem.isFullScreen()) {
            playlist.clear();
            playlist.add(currentItem);
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void release() {
        super.release();
        currentItem = null;
    }
}
