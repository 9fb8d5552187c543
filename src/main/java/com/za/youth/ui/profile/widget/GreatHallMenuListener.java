/*
 * Opens the profile screen of a great-hall member picked from the menu, passing the member's
 * objectID as the user_id extra.
 */
package com.za.youth.ui.profile.widget;

import com.za.youth.router.ZARouter;
import com.za.youth.ui.profile.model.CastleHallInfo;

class GreatHallMenuListener implements GreatHallMenuLayout.OnMemberClickListener {
    final ProfileGreatHallLayout owner;

    GreatHallMenuListener(ProfileGreatHallLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onMenuItemSelected(CastleHallInfo.HallMemberInfo item) {
        // A null item or an objectID of zero or below is not treated as a valid user, so no
        // navigation happens.
        if (item == null || item.objectID <= 0L) {
            return;
        }
        ZARouter.getInstance().getARouter("/profile/ProfileActivity")
                .withLong("user_id", item.objectID)
                .navigation(owner.getContext());
    }
}
