/*
 * Relays the apply-list adapter's queen-heart click to the owning mic window's refresh listener,
 * so code outside the panel can react to the change.
 */
package com.za.youth.ui.live_voice.d;

import com.za.youth.ui.live_video.adapter.ApplyListAdapter;

class AdapterRefreshListener implements ApplyListAdapter.OnQueenHeartClickListener {
    final BaseMicWindow owner;

    AdapterRefreshListener(BaseMicWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onQueenHeartClick() {
        // Expects setRefreshListener to have been called on the owner before the adapter reports a
        // click.
        owner.refreshListener.onChanged();
    }
}
