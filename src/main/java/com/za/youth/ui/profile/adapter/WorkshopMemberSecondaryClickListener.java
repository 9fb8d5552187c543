/*
 * Handles a click on a LobbyGuest's view by reporting it to VdsAgent and then calling
 * onMemberAction on the WorkshopAdapter's listener with the guest's memberID and code 0.
 */
package com.za.youth.ui.profile.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.profile.model.LobbyGuestList;

class WorkshopMemberSecondaryClickListener implements View.OnClickListener {
    final WorkshopAdapter adapter;
    final LobbyGuestList.LobbyGuest item;

    WorkshopMemberSecondaryClickListener(WorkshopAdapter adapter, LobbyGuestList.LobbyGuest item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Skipped while the adapter has no listener, so such clicks have no effect beyond
        // VdsAgent.
        if (adapter.listener != null) {
            adapter.listener.onMemberAction(item.memberID, 0);
        }
    }
}
