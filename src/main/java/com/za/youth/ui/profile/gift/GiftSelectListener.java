/*
 * Routes a tapped gift. A gift needing a send privilege is sent only if the current user is VIP;
 * otherwise the VIP center opens. Other gifts are sent straight away, always with the fly-in
 * animation.
 */
package com.za.youth.ui.profile.gift;

import com.za.youth.ui.live_video.adapter.GiftPagerAdapter;
import com.za.youth.ui.live_video.entity.GiftInfo;
import com.za.youth.user.UserInfoManager;

class GiftSelectListener implements GiftPagerAdapter.OnGiftSelectListener {
    final GiftController controller;

    GiftSelectListener(GiftController controller){
        this.controller = controller;
    }

    @Override
    public void onGiftSelected(int position, int pagePosition, GiftInfo gift) {
        if (gift.hasSendPrivilege()) { // VIP礼物
            boolean isVIP = UserInfoManager.getInstance().getUser().isVip();
            if (isVIP) {
                controller.sendGift(gift, true);
            } else {
                controller.openVipCenter();
            }

            // For privileged gifts with doubleClick 0 the dialog closes whether or not the gift
            // was sent.
            if (gift.doubleClick == 0) { controller.giftDialog.dismissSelf();
            }
        } else { // 普通礼物
            controller.sendGift(gift, true);
        }
    }
}
