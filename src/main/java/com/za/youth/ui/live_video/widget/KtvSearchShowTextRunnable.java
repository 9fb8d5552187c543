/*
 * Makes the layout's search text visible; KtvSearchAnimListener posts it 150 ms after its
 * animation ends, and it reaches the layout through that listener.
 */
package com.za.youth.ui.live_video.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class KtvSearchShowTextRunnable implements Runnable {
    final KtvSearchAnimListener owner;

    KtvSearchShowTextRunnable(KtvSearchAnimListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.layout.searchText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(owner.layout.searchText, View.VISIBLE);
    }
}
