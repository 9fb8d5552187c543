/*
 * Lets the user send gifts to the author of a moment. The constructor wires a GiftDisplay that
 * queues shown gifts, a GiftEffectManager for special effects and a GiftManager for balances and
 * sending. The listener classes in this package call back into openWallet, openVipCenter and
 * sendGift. A moment must be set through setMoment or showGiftBoard(Moment) before the board is
 * shown or a gift is sent, because both read its fields.
 */
package com.za.youth.ui.moments.helper;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.R;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.business.gift.display.GiftDisplay;
import com.za.youth.ui.live_video.business.effect.GiftEffectManager;
import com.za.youth.ui.live_video.business.gift.widget.GiftLayout;
import com.za.youth.ui.live_video.business.gift.widget.GreatGiftEffectLayout;
import com.za.youth.ui.live_video.dialog.GiftDialog;
import com.za.youth.ui.live_video.entity.GiftInfo;
import com.za.youth.ui.live_video.entity.LiveUserEntity;
import com.za.youth.ui.live_video.helper.GiftManager;
import com.za.youth.ui.live_video.helper.MirUserManager;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.ToastUtils;

public class MomentGiftPanel {
    private BaseActivity activity;
    private MirUserManager userManager;
    public GiftDialog giftBoard;
    private GreatGiftEffectLayout greatGiftLayout;
    private GiftEffectManager effectManager;
    private GiftManager giftPresenter;
    private GiftDisplay giftDisplay;
    /**
     * Package-visible because GiftBoardListener reads its momentID; null until set and again after
     * release.
     */
    Moment moment;

    public MomentGiftPanel(BaseActivity activityContext, GiftLayout liveGLayout, GreatGiftEffectLayout greatGL) {
        activity = activityContext;
        userManager = new MirUserManager(activityContext);
        greatGiftLayout = greatGL;
        giftDisplay = new GiftDisplay(liveGLayout, activityContext);
        giftDisplay.setMode(1);
        // Creates the effect manager now, which needs greatGiftLayout assigned just above.
        getGiftSender();
        // giftPresenter must exist before bindGiftListeners attaches the coin and star listeners.
        giftPresenter = new GiftManager(activityContext, 3);
        bindGiftListeners();
    }

    private void bindGiftListeners() {
        giftPresenter.setCoinListener(new GiftBoardListener(this));
        giftPresenter.setStarListener(new GiftBoardCloseListener(this));
    }

    /**
     * Builds the gift board's target entry from the current moment's author, with anchor always
     * false.
     */
    private LiveUserEntity buildSender() {
        LiveUserEntity userEntity = new LiveUserEntity();
        userEntity.memberID = String.valueOf(moment.memberID);
        userEntity.nickname = moment.nickname;
        userEntity.avatarURL = moment.avatarURL;
        userEntity.anchor = false;
        userEntity.gender = moment.gender;
        return userEntity;
    }

    /**
     * Closes a showing gift board first, then routes to the wallet screen with source
     * LiveGiftBoard.
     */
    final void openWallet() {
        if (giftBoard != null && giftBoard.isShowing()) {
            giftBoard.dismiss();
        }
        Postcard postcard = ZARouter.getInstance()
                .getARouter("/mywallet/myWalletActivity");
        postcard.withString("source", "LiveGiftBoard");
        postcard.navigation();
    }

    /**
     * Shows a toast, then routes to the VIP center with source LiveGiftBoard.
     */
    final void openVipCenter() {
        ToastUtils.show(activity, R.string.gift_no_vip);
        Postcard postcard = ZARouter.getInstance()
                .getARouter("/vipcenter/vipCenterActivity");
        postcard.withString("source", "LiveGiftBoard");
        postcard.navigation();
    }

    public void showGiftBoard() {
        // Passing null keeps whatever moment was set before.
        showGiftBoard(null);
    }

    public void release() {
        if (moment != null)
            moment = null;
        if (giftDisplay != null)
            giftDisplay.clearQueue();
        if (effectManager != null)
            effectManager.release();
    }

    /**
     * Closes the gift board if it was ever opened; the panel stays usable.
     */
    public void clear() {
        if (giftBoard != null) {
            giftBoard.dismissSelf();
        }
    }

    public void dismissGiftBoard() {
        if (giftBoard != null) {
            giftBoard.dismissSelf();
        }
    }

    public GiftEffectManager getGiftSender() {
        // Created once and then reused; each later call returns the same manager.
        if (effectManager == null) {
            effectManager = GiftEffectManager.create(greatGiftLayout);
            effectManager.setListener(new GiftPanelListener(this));
        }
        return effectManager;
    }

    public void showGiftBoard(Moment entity) {
        // A non-null entity replaces the moment, and the GiftManager's timestamp becomes its
        // momentID.
        if (entity != null) {
            moment = entity;
            giftPresenter.setTimestamp(moment.momentID);
        }
        // The dialog and its two listeners are made on the first show only and reused afterwards.
        if (giftBoard == null) {
            giftBoard = new GiftDialog(activity, giftPresenter, R.style.half_Transparent_bg);
            giftBoard.setGiftSelectListener(new GiftPagerItemListener(this));
            giftBoard.setListener(new GiftDialogListener(this));
        }
        if (giftBoard != null) {
            giftBoard.showWithAnchor(userManager, buildSender());
            giftBoard.showFullscreen();
        }
    }

    public GiftDisplay getGiftCacheDialog() {
        if (giftDisplay != null)
            return giftDisplay;
        return null;
    }

    public void setMoment(Moment momentEntity) {
        moment = momentEntity;
        // The timestamp is updated only when both the GiftManager and the moment exist.
        if (giftPresenter != null && momentEntity != null) {
            giftPresenter.setTimestamp(momentEntity.momentID);
        }
    }

    public void sendGift(GiftInfo gift, boolean isSender) {
        // A gift the user cannot afford opens the wallet instead of sending, except that giftID
        // 9999 skips this check.
        if (!giftPresenter.canAffordGift(gift.price, true, gift.giftID) && gift.giftID != 9999) {
            openWallet();
        } else {
            com.za.youth.ui.live_video.business.gift.GiftInfo giftMessage = new com.za.youth.ui.live_video.business.gift.GiftInfo(3, gift.iconURL, UserInfoManager.getInstance().getUser().nickname, moment.nickname);
            giftMessage.setSlot(gift.effect);
            giftMessage.setRank(gift.effectSecond);
            giftMessage.setGiftName(gift.name);
            giftMessage.setFlagged(true);
            giftPresenter.sendGift(gift, moment.memberID, moment.memberID);
            getGiftCacheDialog().addGift(giftMessage, isSender);
            // Only gifts with a special effect, and never giftID 9999, are also queued on the
            // effect manager.
            if (GiftInfo.isSpecialEffect(gift.effect) && gift.giftID != 9999) {
                getGiftSender().add(gift.giftID, gift.name, gift.effect, gift.iconMiddle, giftMessage.senderName, giftMessage.receiverName, "" + moment.memberID, "" + giftMessage.receiverId, TextUtils.equals("" + moment.memberID, "" + giftMessage.receiverId), true, false, true, System.currentTimeMillis(), "", "", "", gift.resourceID);
            }
            // Gifts with doubleClick 0 close the board after one send; others leave it open.
            if (gift.doubleClick == 0)
                giftBoard.dismissSelf();
        }
    }

}
