/*
 * Runnable that calls refresh on the host's target when run, so the refresh can be posted and run
 * later.
 */
package com.za.youth.ui.live_video.widget;

class NestedRefreshRunnable implements Runnable {
    final NestedRefreshHost host;

    NestedRefreshRunnable(NestedRefreshHost nestedRefreshHost) {
        host = nestedRefreshHost;
    }

    @Override
    public void run() {
        host.target.refresh();
    }
}
