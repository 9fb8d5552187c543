/*
 * Refreshes the activity's middle layout each time the IM session listener reports that a session
 * has started.
 */
package com.za.youth.ui.live_video;

import com.talreren.android.im.business.callback2.SessionListener;

class ConnectionEventListener implements SessionListener {
    final BaseLiveActivity activity;

    ConnectionEventListener(BaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionStart() {
        activity.refreshMiddleLayout();
    }
}
