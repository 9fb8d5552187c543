/*
 * Stops all list videos whenever the list scrolls while the activity's playing flag is set. The
 * activity's video playing and stop events turn that flag on and off.
 */
package com.za.youth.ui.moments.location;

import androidx.recyclerview.widget.RecyclerView;

class MomentScrollListener extends RecyclerView.OnScrollListener {
    final NearbyMomentActivity activity;

    MomentScrollListener(NearbyMomentActivity nearbyMomentActivity) {

        this.activity = nearbyMomentActivity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (activity.playing) {
            activity.refreshVideoStates( true);
        }
    }
}
