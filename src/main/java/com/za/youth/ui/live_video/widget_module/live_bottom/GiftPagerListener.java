/*
 * Handles a gift tapped in the gift board: it logs a click with the user's VIP status, slot and
 * anchor, then picks an action by gift type. Privileged gifts are sent only for VIP users and
 * otherwise open the VIP centre. Gift id 9999 takes the star-gift path, and a gift whose id equals
 * giftManager.getPageMode() opens the red-packet dialog. Any other gift is sent normally.
 */
package com.za.youth.ui.live_video.widget_module.live_bottom;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.live_video.adapter.GiftPagerAdapter;
import com.za.youth.ui.live_video.entity.GiftInfo;
import com.za.youth.user.UserInfoManager;

class GiftPagerListener implements GiftPagerAdapter.OnGiftSelectListener {
    final LiveBottomLayout layout;
    GiftPagerListener(LiveBottomLayout layout) {
      this.layout = layout;
    }

    @Override
    public void onGiftSelected(int groupId, int locId,GiftInfo g) {
        PageEvent.createClickEvent().setPageName("LiveHousePage")
                .setElementName("GiftBoardGiftLabelClick")
                .setSource(UserInfoManager.getInstance().getUser().isVip() ? "IsVIP" : "IsNotVIP")
                .setLocId(locId)
                .setReceiverId(Integer.valueOf(g.giftID))
                .setReceiverId(Long.valueOf(layout.anchorId))
                .report();
        if (g.hasSendPrivilege()) {
            if (UserInfoManager.getInstance().getUser().isVip()) {
                layout.sendGift(g, true);
            } else {
                layout.openVipCenter();
            }
            // After a privileged gift the dialog closes only when doubleClick is 0; the return
            // then skips the star, red-packet and normal branches.
            if (g.doubleClick == 0) {
                layout.giftDialog.dismissSelf();
            }
            return;
        }
        if (g.giftID == 9999) {
            layout.sendStarGift(g, true);
            return;
        }

        if (g.giftID == layout.giftManager.getPageMode()) {
            layout.showRedPacketDialog();
        } else {
            layout.sendGift(g, true);
        }
    }
}
