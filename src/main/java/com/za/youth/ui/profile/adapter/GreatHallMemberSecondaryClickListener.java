/*
 * Sends a click on a GardenGuest's view, after VdsAgent sees it, to the WorkshopAdapter's listener
 * as onMemberAction with the guest's memberID and code 0, the same code the GardenGuest primary
 * listener sends.
 */
package com.za.youth.ui.profile.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.profile.model.GardenGuestList;

class GreatHallMemberSecondaryClickListener implements View.OnClickListener {
    final WorkshopAdapter adapter;
    final GardenGuestList.GardenGuest item;

    GreatHallMemberSecondaryClickListener(WorkshopAdapter adapter, GardenGuestList.GardenGuest item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Skipped when the adapter has no listener.
        if (adapter.listener != null) {
            adapter.listener.onMemberAction(item.memberID, 0);
        }
    }
}
