/*
 * Delayed close step for KTV search, posted by KtvSearchCancelClickListener. It clears the text,
 * hides the edit field and cancel text, runs the exit view animation and slide-out animator, and
 * notifies searchListener that search closed. It reaches the layout through the owning cancel
 * listener.
 */
package com.za.youth.ui.live_video.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class KtvSearchHideRunnable implements Runnable {
    final KtvSearchCancelClickListener owner;

    KtvSearchHideRunnable(KtvSearchCancelClickListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        // The text is cleared before the field is hidden, so a reopened search starts empty.
        owner.layout.searchEdit.setText("");
        owner.layout.searchEdit.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(owner.layout.searchEdit, View.GONE);
        owner.layout.cancelText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(owner.layout.cancelText, View.GONE);
        owner.layout.searchEdit.clearAnimation();
        owner.layout.searchEdit.startAnimation(owner.layout.exitAnim);
        owner.layout.slideOutAnimator.start();
        if (owner.layout.searchListener != null) {
            owner.layout.searchListener.onSearchClose();
        }
    }
}
