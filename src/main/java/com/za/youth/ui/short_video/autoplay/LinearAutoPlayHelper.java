/*
 * Auto-play helper for a linear list: each time a scroll settles, it gathers the visible items
 * that can host a video and swaps the playlist when that set changes.
 */
package com.za.youth.ui.short_video.autoplay;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.ui.moments.widget.VideoPlayerHost;
import com.talreren.base.util.CollectionUtils;

public class LinearAutoPlayHelper extends AutoPlayHelper<LinearLayoutManager> {

    public LinearAutoPlayHelper(@Nullable RecyclerView recyclerView, @Nullable LinearLayoutManager manager) {
        this(recyclerView, manager, false);
    }

    /**
     * The loop argument becomes the helper's list-wide loop; the shorter constructor passes false,
     * so finishing the last collected video stops playback.
     */
    public LinearAutoPlayHelper(@Nullable RecyclerView recyclerView, @Nullable LinearLayoutManager manager, boolean loop) {
        super(recyclerView, manager, new VideoPlayerManager.PlayerOptions(false, loop, true, false));
    }

    @Override
    protected boolean collectVisibleItems() {
        if (layoutManager == null) {
            return false;
        }
        int firstVisibleIndex = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleIndex = layoutManager.findLastVisibleItemPosition();
        // A negative position means nothing is laid out, so there is nothing to play.
        if (firstVisibleIndex < 0 || lastVisibleIndex < 0) {
            return false;
        }

        candidates.clear();
        for (int i = firstVisibleIndex; i <= lastVisibleIndex; ++i) {
            View itemView = layoutManager.findViewByPosition(i);
            // Only item views that implement VideoPlayerHost and whose isPlaying() and
            // isFullScreen() both return true become candidates.
            if (itemView instanceof VideoPlayerHost) {
                VideoPlayerHost item = (VideoPlayerHost) itemView;
                if (item.isPlaying() && item.isFullScreen()) {
                    candidates.add(item);
                }
            }
        }

        // When CollectionUtils.isSame reports a match, playlist and currentIndex are kept;
        // onScrollIdle still calls startPlayback afterwards.
        if (CollectionUtils.isSame(playlist, candidates)) {
            return true;
        }
        // stopCurrent reads playlist at currentIndex, so it must run before the old list is
        // cleared.
        stopCurrent();
        playlist.clear();
        playlist.addAll(candidates);
        return !playlist.isEmpty();
    }

}
