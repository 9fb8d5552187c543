/*
 * Relays a tap on a GardenGuest's view to the owning WorkshopAdapter's listener, passing the
 * guest's memberID with action code 0 after VdsAgent is notified.
 */
package com.za.youth.ui.profile.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.profile.model.GardenGuestList;

class GreatHallMemberPrimaryClickListener implements View.OnClickListener {
    final WorkshopAdapter adapter;
    final GardenGuestList.GardenGuest item;

    GreatHallMemberPrimaryClickListener(WorkshopAdapter adapter, GardenGuestList.GardenGuest item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The adapter is used without a null check and so must be non-null; only its listener may
        // be null, in which case the tap is dropped.
        if (adapter.listener != null) {
            adapter.listener.onMemberAction(item.memberID, 0);
        }
    }
}
