/*
 * Handles taps on the follower orchard list. It reports a castle exposure event for items whose
 * growing status is not 0 or 4, then opens the tapped member's profile. It looks up the item in
 * the dialog's adapter by position, so the position must fall within the adapter's current list.
 */
package com.za.youth.ui.profile.dialog;

import android.view.View;

import com.za.youth.router.ZARouter;
import com.za.youth.ui.profile.manger.GameInfo;
import com.za.youth.ui.profile.model.SeedCastleInfo;
import com.za.youth.ui.profile.tracking.CastleEventReporter;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.widget.recyclerview.DragRecyclerView;

class ItemClickListener implements DragRecyclerView.OnItemClickListener {
    private final FollowerOrchardInfoDialog dialog;

    ItemClickListener(FollowerOrchardInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        SeedCastleInfo info = dialog.adapter.getInfos().get(position);
        // Statuses 0 and 4 skip the report. Every other status is reported with the member id and
        // castle grade cast to int.
        switch (info.growingStatus) {
            case 0:
            case 4:
                break;
            default:
                CastleEventReporter.reportHallExposure(info.growingStatus, (int) info.memberID, UserInfoManager.getInstance().getMemberId(), (int) info.castleGrade);
                break;
        }
        // Opens the profile screen by router path with the member id, scene 3, source 2, and the
        // current game id as the orchard resource id.
        com.alibaba.android.arouter.facade.Postcard postcard = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
        postcard.withLong("user_id", dialog.adapter.getInfos().get(position).memberID);
        postcard.withInt("profile_scene", 3);
        postcard.withInt("orchard_resource_id", Integer.valueOf(GameInfo.getInstance().getGameId()).intValue());
        postcard.withInt("profile_source", 2);
        postcard.navigation(dialog.getContext());
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
