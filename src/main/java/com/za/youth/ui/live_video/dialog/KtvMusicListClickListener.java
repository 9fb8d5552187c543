/*
 * Click listener that reports each click to the GrowingIO agent and then calls the music list
 * fragment's loadSongs to fetch its songs again.
 */
package com.za.youth.ui.live_video.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class KtvMusicListClickListener implements View.OnClickListener {
    final KtvMusicListFragment fragment;

    KtvMusicListClickListener(KtvMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.loadSongs();
    }
}
