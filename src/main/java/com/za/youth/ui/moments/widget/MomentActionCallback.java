package com.za.youth.ui.moments.widget;

import android.content.Context;

import com.za.youth.event.EventBusUtil;
import com.za.youth.event.SyncFollowEvent;
import com.talreren.base.view.BaseView;

/**
 * Follow and unfollow results update the layout's follow state. They then post a
 * SyncFollowEvent with the member ID and the new state for other subscribers.
 */
class MomentActionCallback extends MomentLayout.MomentPresenterBase {
    final MomentLayout layout;
    final Context context;

    MomentActionCallback(MomentLayout layout, BaseView view, Context context) {
        super(view);
        this.layout = layout;
        this.context = context;
    }

    @Override
    public boolean onUserFollowed() {
        layout.updateFollow(true);
        EventBusUtil.post(new SyncFollowEvent(layout.entity.memberID, true));
        return true;
    }

    /**
     * Errors change nothing here; the follow state is left as it was.
     */
    @Override
    public void onUnfollowFailed() {

    }

    @Override
    public boolean onUserUnfollowed() {
        layout.updateFollow(false);
        EventBusUtil.post(new SyncFollowEvent(layout.entity.memberID, false));
        return true;
    }
}
