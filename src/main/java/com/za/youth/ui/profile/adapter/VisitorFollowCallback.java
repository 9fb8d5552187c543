/*
 * Receives the outcome of a follow request for one visitor: on success it marks the captured
 * UserBrief as followed and asks the VisitorAdapter to refresh.
 */
package com.za.youth.ui.profile.adapter;

import com.za.youth.util2.FollowManager;
import com.za.youth.ui.profile.model.UserBrief;

class VisitorFollowCallback implements FollowManager.FollowListener {
    final VisitorAdapter adapter;
    final UserBrief visitor;

    VisitorFollowCallback(VisitorAdapter adapter, UserBrief visitor) {
        this.adapter = adapter;
        this.visitor = visitor;
    }

    @Override
    public void onFollowSuccess(long objectID, int beFollowStatus) {
        // The flag is set before notifyDataSetChanged so the refresh reads the followed state;
        // objectID and beFollowStatus are not used.
        visitor.isHasFollow = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Finishing does nothing here, so no cleanup hangs on this call.
     */
    @Override
    public void onFollowFinished() {

    }
}
