/*
 * Handles a click on a BedroomGuest's view by reporting it to VdsAgent and then calling
 * onMemberAction on the WorkshopAdapter's listener with the guest's memberID and code 0.
 */
package com.za.youth.ui.profile.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.profile.model.BedroomGuestList;

class RoomMemberSecondaryClickListener implements View.OnClickListener {
    final WorkshopAdapter adapter;
    final BedroomGuestList.BedroomGuest item;

    RoomMemberSecondaryClickListener(WorkshopAdapter adapter, BedroomGuestList.BedroomGuest item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Clicks made while the adapter has no listener go no further than VdsAgent.
        if (adapter.listener != null) {
            adapter.listener.onMemberAction(item.memberID, 0);
        }
    }
}
