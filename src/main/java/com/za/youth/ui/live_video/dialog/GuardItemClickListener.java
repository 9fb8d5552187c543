/*
 * Click handler for one guard-list row. It opens the profile of the user at the position captured
 * when the handler was created, reading the adapter's item at click time.
 */
package com.za.youth.ui.live_video.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.entity.SimpleUserEntity;

class GuardItemClickListener implements View.OnClickListener {
    final LiveGuardDialog.GuardAdapter adapter;
    final int position;

    GuardItemClickListener(LiveGuardDialog.GuardAdapter guardAdapter, int position) {
        this.adapter = guardAdapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        adapter.openProfile(((SimpleUserEntity) adapter.items.get(position)).objectID);
    }
}
