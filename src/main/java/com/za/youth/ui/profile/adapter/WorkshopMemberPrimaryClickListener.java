/*
 * Relays a tap on a LobbyGuest's view to the owning WorkshopAdapter's listener, sending the
 * guest's memberID with action code 0 after notifying VdsAgent.
 */
package com.za.youth.ui.profile.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.profile.model.LobbyGuestList;

class WorkshopMemberPrimaryClickListener implements View.OnClickListener {
    final WorkshopAdapter adapter;
    final LobbyGuestList.LobbyGuest item;

    WorkshopMemberPrimaryClickListener(WorkshopAdapter adapter, LobbyGuestList.LobbyGuest item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the listener may be null here; with none set, nothing further happens.
        if (adapter.listener != null) {
            adapter.listener.onMemberAction(item.memberID, 0);
        }
    }
}
