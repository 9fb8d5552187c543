/*
 * Routes a tap on a view bound to one BedroomGuest to the WorkshopAdapter's listener, sending that
 * guest's memberID with action code 0.
 */
package com.za.youth.ui.profile.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.profile.model.BedroomGuestList;

class RoomMemberPrimaryClickListener implements View.OnClickListener {
    final WorkshopAdapter adapter;
    final BedroomGuestList.BedroomGuest item;

    RoomMemberPrimaryClickListener(WorkshopAdapter adapter, BedroomGuestList.BedroomGuest item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A null listener skips the call; the adapter itself must be non-null or the click throws
        // NullPointerException.
        if (adapter.listener != null) {
            adapter.listener.onMemberAction(item.memberID, 0);
        }
    }
}
