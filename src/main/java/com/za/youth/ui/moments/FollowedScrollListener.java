/*
 * Scroll listener for the followed list: while the fragment's isVideoPlaying flag is set, each
 * scroll step asks it to refresh its visible holders.
 */
package com.za.youth.ui.moments;

import androidx.recyclerview.widget.RecyclerView;

class FollowedScrollListener extends RecyclerView.OnScrollListener {
    final FollowedFragment fragment;

    FollowedScrollListener(FollowedFragment followedFragment) {
        fragment = followedFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        if (fragment.isVideoPlaying) {
            fragment.refreshVisibleHolders(true);
        }
    }
}
