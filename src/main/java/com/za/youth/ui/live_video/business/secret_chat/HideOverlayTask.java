/*
 * Runnable that hides the activity's top and bottom bars, then calls onOverlayHidden so the
 * activity reacts only after both are gone.
 */
package com.za.youth.ui.live_video.business.secret_chat;

import android.view.View;

class HideOverlayTask implements Runnable {
    final OverlayHider owner;

    HideOverlayTask(OverlayHider owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.bottomBar.setVisibility(View.GONE);
        owner.activity.topBar.setVisibility(View.GONE);
        owner.activity.onOverlayHidden();
    }
}
