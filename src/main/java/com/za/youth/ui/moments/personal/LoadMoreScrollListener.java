/*
 * Scroll callback for the moment list: on each scroll event, while the activity's videoPlaying
 * flag is set, it asks the activity to update its visible items.
 */
package com.za.youth.ui.moments.personal;

import androidx.recyclerview.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final MyMomentActivity activity;

    LoadMoreScrollListener(MyMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (this.activity.videoPlaying) {
            this.activity.updateVisibleItems(true);
        }
    }
}
