/*
 * Forwards a tap on a view bound to one LobbyGuest to the WorkshopAdapter's listener as
 * onMemberAction with that guest's memberID and action code 2, once VdsAgent has seen the click.
 */
package com.za.youth.ui.profile.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.profile.model.LobbyGuestList;

class WorkshopMemberAuxClickListener implements View.OnClickListener {
    final WorkshopAdapter adapter;
    final LobbyGuestList.LobbyGuest item;

    WorkshopMemberAuxClickListener(WorkshopAdapter adapter, LobbyGuestList.LobbyGuest item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A missing listener means the tap is dropped after VdsAgent; the adapter itself must be
        // non-null.
        if (adapter.listener != null) {
            adapter.listener.onMemberAction(item.memberID, 2);
        }
    }
}
