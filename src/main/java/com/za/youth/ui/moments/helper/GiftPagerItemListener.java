/*
 * Decides what picking a gift on the board does. A gift needing a send privilege is sent only for
 * a VIP user, and the VIP center opens otherwise; any other gift is sent straight away.
 */
package com.za.youth.ui.moments.helper;

import com.za.youth.ui.live_video.adapter.GiftPagerAdapter;
import com.za.youth.ui.live_video.entity.GiftInfo;
import com.za.youth.user.UserInfoManager;

class GiftPagerItemListener implements GiftPagerAdapter.OnGiftSelectListener {
    final MomentGiftPanel panel;

    GiftPagerItemListener(MomentGiftPanel momentGiftPanel) {
        panel = momentGiftPanel;
    }

    @Override
    public void onGiftSelected(int tab, int position, GiftInfo gift) {
        if (gift.hasSendPrivilege()) {
            if (UserInfoManager.getInstance().getUser().isVip()) {
                panel.sendGift(gift, true);
            } else {
                panel.openVipCenter();
            }
            // For a privileged gift the board closes here when doubleClick is 0, even after the
            // VIP center was opened.
            if (gift.doubleClick == 0) {
                panel.giftBoard.dismissSelf();
            }
            return;
        }

        panel.sendGift(gift, true);
    }
}
