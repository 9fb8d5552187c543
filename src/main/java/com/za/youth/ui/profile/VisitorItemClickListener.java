/*
 * Opens the profile of a tapped visitor and reports the tap. Taps less than one second after the
 * last accepted tap are ignored.
 */
package com.za.youth.ui.profile;

import android.view.View;

import com.za.youth.ui.profile.model.UserBrief;
import com.za.youth.ui.profile.tracking.CastleEventReporter;
import com.talreren.base.widget.recyclerview.DragRecyclerView;

class VisitorItemClickListener implements DragRecyclerView.OnItemClickListener {

    final VisitorActivity activity;

    VisitorItemClickListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(View view, int position) {
        // Debounce: with an accepted tap at 5000 ms, a tap at 5600 ms is dropped, and since the
        // time is not updated a tap at 6001 ms goes through.
        if ((System.currentTimeMillis() - activity.lastClickTime < 1000)) {
            return;
        }
        activity.lastClickTime = System.currentTimeMillis();
        // Positions index straight into visitorList, and each entry is expected to be a UserBrief.
        final UserBrief userBrief = (UserBrief) activity.visitorList.get(position);
        activity.openProfile(userBrief.objectID);
        CastleEventReporter.reportVisitorListItemClick(activity.reportSource, activity.userId, activity.reportExtra);
    }

    @Override public void onItemLongClick(View view, int position) {

    }
}
