/*
 * Opens the profile screen for a tapped workshop member, passing the member id and profile scene
 * as route extras and navigating from the workshop activity. It then reports the click.
 */
package com.za.youth.ui.profile;

import com.za.youth.router.ZARouter;
import com.za.youth.ui.profile.adapter.WorkshopAdapter;
import com.za.youth.ui.profile.tracking.CastleEventReporter;
import com.za.youth.user.UserInfoManager;

class WorkshopItemClickListener implements WorkshopAdapter.OnMemberClickListener {

    final WorkshopActivity activity;

    WorkshopItemClickListener(WorkshopActivity activity) {
        this.activity = activity;
    }

    @Override public void onMemberAction(long workShopMemberId, int profileScene) {
        com.alibaba.android.arouter.facade.Postcard routerPostcard = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
        routerPostcard.withLong("user_id", workShopMemberId);
        routerPostcard.withInt("profile_scene", profileScene);
        routerPostcard.navigation(activity);
        // The reported id is the signed-in user's member id from UserInfoManager, not the tapped
        // member's; source and extra come from the activity.
        CastleEventReporter.reportWorkRoomListItemClick(activity.reportSource, UserInfoManager.getInstance().getMemberId(), activity.reportExtra);
    }
}
