/*
 * Hides the follow fragment's tips image as soon as the list scrolls vertically. Any nonzero dy,
 * up or down, counts, and a scroll that is only horizontal is ignored.
 */
package com.za.youth.ui.followed;

import androidx.recyclerview.widget.RecyclerView;

class FollowScrollListener extends RecyclerView.OnScrollListener {
    final FollowFragment fragment;

    FollowScrollListener(FollowFragment followFragment) {
        this.fragment = followFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (Math.abs(dy) > 0) {
            fragment.hideTipsImage();
        }
    }
}
