/*
 * On each network change reported by the monitor, calls the activity's onMicReady and ignores the
 * network type passed in.
 */
package com.za.youth.ui.live_video;

import com.za.youth.util2.NetworkMonitor;

class PlayerEventListener implements NetworkMonitor.NetworkStateListener {
    final BaseLiveActivity activity;

    PlayerEventListener(BaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkChanged(int networkType) {
        activity.onMicReady();
    }
}
