/*
 * Passes a tap on a BedroomGuest's view to the WorkshopAdapter's listener as onMemberAction with
 * the guest's memberID and action code 1, the only BedroomGuest listener here that sends code 1.
 */
package com.za.youth.ui.profile.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.profile.model.BedroomGuestList;

class RoomMemberTertiaryClickListener implements View.OnClickListener {
    final WorkshopAdapter adapter;
    final BedroomGuestList.BedroomGuest item;

    RoomMemberTertiaryClickListener(WorkshopAdapter adapter, BedroomGuestList.BedroomGuest item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Nothing is sent when no listener is set.
        if (adapter.listener != null) {
            adapter.listener.onMemberAction(item.memberID, 1);
        }
    }
}
