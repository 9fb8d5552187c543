/*
 * Drives gift sending on a profile page. It owns the on-screen gift queue, the full-screen effect
 * manager, the gift dialog and a GiftManager that checks the balance and sends. setTargetUser must
 * be called before showGiftBoard or sendGift, both of which read the target's id and nickname. The
 * dialog is built on the first showGiftBoard and reused. The listeners in this package call back
 * into openWallet, openVipCenter and sendGift, and read the public giftDialog field. release
 * clears the queue and the effect manager.
 */
package com.za.youth.ui.profile.gift;

import android.text.TextUtils;

import com.za.youth.R;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.business.effect.GiftEffectManager;
import com.za.youth.ui.live_video.business.giftqueue.queue.ProfileGiftQueue;
import com.za.youth.ui.live_video.business.gift.widget.GiftLayout;
import com.za.youth.ui.live_video.business.gift.widget.GreatGiftEffectLayout;
import com.za.youth.ui.live_video.dialog.GiftDialog;
import com.za.youth.ui.live_video.entity.GiftInfo;
import com.za.youth.ui.live_video.entity.LiveUserEntity;
import com.za.youth.ui.live_video.helper.GiftManager;
import com.za.youth.ui.live_video.helper.MirUserManager;
import com.za.youth.ui.moments.entity.MomentLiker;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.ToastUtils;

public class GiftController {
    /**
     * 礼物展示面板
     */
    private ProfileGiftQueue giftPanel;
    /**
     * 礼物特效效果
     */
    private GiftEffectManager effectManager;
    /**
     * 礼物特效容器
     */
    private GreatGiftEffectLayout greatGiftLayout;
    /**
     * 赠礼窗口
     */
    public GiftDialog giftDialog;
    /**
     * 赠礼窗口上的用户信息
     */
    private MirUserManager giftRecords;
    /**
     * 礼物余额校验
     */
    private GiftManager balanceChecker;
    /**
     * 发送的对象
     */
    private MomentLiker targetUser;
    private BaseActivity activity;
    /**
     * The queue shows one item at a time, the effect manager is created eagerly, and the coin
     * listener is attached last, once balanceChecker exists.
     */
    public GiftController(BaseActivity activity, GiftLayout layout, GreatGiftEffectLayout greatGiftLayout){
        this.activity = activity;
        giftRecords = new MirUserManager(activity);
        this.greatGiftLayout = greatGiftLayout;
        giftPanel = new ProfileGiftQueue(layout, activity);
        giftPanel.setItemCount(1);
        getEffectManager();
        balanceChecker = new GiftManager(activity, 4);
        bindBalanceCallback();
    }

    private void bindBalanceCallback() {
        // 礼物余额校验器
        balanceChecker.setCoinListener(new GiftCoinListener(this));
    }

    /**
     * Reads targetUser, so it throws NullPointerException if setTargetUser was not called; the
     * numeric objectID becomes the string memberID.
     */
    private LiveUserEntity buildGiftUser() {
        LiveUserEntity tempUser = new LiveUserEntity();

        tempUser.memberID = String.valueOf(targetUser.objectID);
        tempUser.nickname = targetUser.nickname;
        tempUser.avatarURL = targetUser.avatarURL;
        tempUser.anchor = false;

        return tempUser;
    }

    public void setTargetUser(MomentLiker targetUser) {
        this.targetUser = targetUser;
    }

    public ProfileGiftQueue getGiftPanel() {
        return giftPanel;
    }

    public GiftEffectManager getEffectManager() {
        // Created once and reused, so the finish listener is attached only on the first call.
        if (effectManager == null) {
            effectManager = GiftEffectManager.create(greatGiftLayout);
            effectManager.setListener(new EffectListener(this));
        }
        return effectManager;
    }

    public void dismissBoard() {
        if (giftDialog != null) {
            giftDialog.dismissSelf();
        }
    }

    /**
     * 发起充值
     */
    final void openWallet() {
        // Closes an open gift dialog before routing to the wallet page.
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }
        ZARouter.getInstance().getARouter("/mywallet/myWalletActivity")
                .withString("source", "LiveGiftBoard")
                .navigation();
    }

    final void openVipCenter() {
        // Shows the no-VIP toast, then opens the VIP center tagged with the same source as the
        // wallet route.
        ToastUtils.show(activity, R.string.gift_no_vip);
        ZARouter.getInstance()
                .getARouter("/vipcenter/vipCenterActivity")
                .withString("source", "LiveGiftBoard")
                .navigation();
    }

    /**
     * 展示底部赠礼窗口
     */
    public void showGiftBoard() {
        // Listeners are attached only when the dialog is first built; later calls reuse it with
        // freshly built receiver data.
        if (giftDialog == null) {
            // 构造赠礼窗口
            giftDialog = new GiftDialog(activity, balanceChecker);
            // 设置礼物点击事件
            giftDialog.setGiftSelectListener(new GiftSelectListener(this));
            // 设置背包相关
            giftDialog.setListener(new GiftBoardListener(this));
        }
        // 组织背包数据
        giftDialog.showWithAnchor(giftRecords, buildGiftUser());
        giftDialog.showFullscreen();
    }

    /**
     * @param animate 是否需要飞屏
     */
    public void sendGift(final GiftInfo giftInfo, final boolean animate) {
        // A gift with giftID 9999 is sent without the balance check; otherwise an unaffordable
        // gift opens the wallet.
        if (balanceChecker.canAffordGift(giftInfo.price, true, giftInfo.giftID) || giftInfo.giftID == 9999) {
            // Display info for the on-screen queue, with the current user's nickname as sender and
            // the target's as receiver; the gift's effect fields become slot and rank.
            com.za.youth.ui.live_video.business.gift.GiftInfo cGiftInfo = new com.za.youth.ui.live_video.business.gift.GiftInfo(3, giftInfo.iconURL, UserInfoManager.getInstance().getUser().nickname, targetUser.nickname);
            cGiftInfo.setSlot(giftInfo.effect);
            cGiftInfo.setRank(giftInfo.effectSecond);
            cGiftInfo.setGiftName(giftInfo.name);
            cGiftInfo.setFlagged(true);
            cGiftInfo.setSenderAvatarUrl(UserInfoManager.getInstance().getAvatarUrl());
            // The target's objectID is passed for both id arguments.
            balanceChecker.sendGift(giftInfo, targetUser.objectID, targetUser.objectID);
            getGiftPanel().addGift(cGiftInfo, animate);
            // Only gifts whose effect counts as special, and never giftID 9999, also get a
            // full-screen effect.
            if (GiftInfo.isSpecialEffect(giftInfo.effect) && giftInfo.giftID != 9999) {
                getEffectManager().add(giftInfo.giftID,
                        giftInfo.name,
                        giftInfo.effect,
                        giftInfo.iconMiddle,
                        cGiftInfo.senderName,
                        cGiftInfo.receiverName,
                        "" + targetUser.objectID,
                        "" + cGiftInfo.receiverId,
                        TextUtils.equals("" + targetUser.objectID, "" + cGiftInfo.receiverId),
                        true,
                        false,
                        true,
                        System.currentTimeMillis(),
                        "",
                        "",
                        "",
                        giftInfo.resourceID);
            }
            // Gifts with doubleClick 0 close the dialog after one send; others leave it open for
            // repeat sends.
            if (giftInfo.doubleClick == 0) { // 双击按钮
                giftDialog.dismissSelf();
            }
        } else {
            openWallet();
        }
    }

    /**
     * 释放资源
     */
    public void release() { // 清空数据
        if(giftPanel != null){ // 释放飞屏礼物列表
            giftPanel.clearQueue();
        }

        if(effectManager != null){ // 释放连击特效Manager
            effectManager.release();
        }
    }
}
