/*
 * Forwards a tap on a view bound to one GardenGuest to the WorkshopAdapter's listener as
 * onMemberAction, passing that guest's memberID with action code 2 once VdsAgent has seen the
 * click.
 */
package com.za.youth.ui.profile.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.profile.model.GardenGuestList;

class GreatHallMemberAuxClickListener implements View.OnClickListener {
    final WorkshopAdapter adapter;
    final GardenGuestList.GardenGuest item;

    GreatHallMemberAuxClickListener(WorkshopAdapter adapter, GardenGuestList.GardenGuest item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // With no listener set, the click reaches only VdsAgent and nothing else happens.
        if (adapter.listener != null) {
            adapter.listener.onMemberAction(item.memberID, 2);
        }
    }
}
