/*
 * Handles a gift tapped on the match-success gift board. It logs the tap, then shows a VIP tip,
 * opens the wallet, or sends the gift to the matched user and plays it. Sending goes through the
 * layout's gift manager. The visual goes to the static secret-chat host's effect controller, the
 * static chat callback's gift queue, or the layout's own gift player. Gifts whose doubleClick is 0
 * close the board afterwards, whichever branch ran.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.live_video.adapter.GiftPagerAdapter;
import com.za.youth.ui.live_video.entity.GiftInfo;
import com.za.youth.user.UserInfoManager;

class GiftPagerClickListener implements GiftPagerAdapter.OnGiftSelectListener {
    final MatchSuccessLayout layout;

    GiftPagerClickListener(MatchSuccessLayout matchSuccessLayout) {
        layout = matchSuccessLayout;
    }

    @Override
    public void onGiftSelected(int giftPosition, int from, GiftInfo giftInfo) {
        // The tap is logged before any check, so taps that end in the VIP tip or the wallet are
        // counted too; the oper type records the current user's VIP status.
        PageEvent.createClickEvent()
                .setPageName("WhisperIngPage")
                .setElementName("GiftBoardGiftLabelClick")
                .setOperType(UserInfoManager.getInstance().getUser().isVip() ? "IsVIP" : "IsNotVIP")
                .setLocId(from)
                .setContentId(Integer.valueOf(giftInfo.giftID))
                .send();
        // A gift with a send privilege is blocked for a non-VIP user: only the tip is shown and
        // nothing is sent.
        if (giftInfo.hasSendPrivilege() && !UserInfoManager.getInstance().getUser().isVip()) {
            layout.showNoVipTip();
        } else {
            // The wallet opens when the balance check fails and also when there is no match
            // message, because the receiver id comes from that message's fromUserId.
            if (!layout.getGiftManager().canAffordGift(giftInfo.price, true, giftInfo.giftID) || layout.getImMatchSuccessMsg() == null) {
                layout.openWallet();
            } else {
                // The sender's own nickname and avatar go into this entity; below, only its sender
                // and receiver fields are read, as arguments to the effect queues.
                com.za.youth.ui.live_video.business.gift.GiftInfo playEntityFake = new com.za.youth.ui.live_video.business.gift.GiftInfo(giftInfo.iconURL,
                        UserInfoManager.getInstance().getUser().nickname, UserInfoManager.getInstance().getUser().avatarURL, "", 0, giftInfo.sendPrivilege);
                playEntityFake.setSlot(giftInfo.effect);
                playEntityFake.setRank(giftInfo.effectSecond);
                // The send request goes out before any animation is queued, with the current
                // member as sender and the matched user as receiver.
                layout.giftManager.sendGift(giftInfo, UserInfoManager.getInstance().getMemberId(), layout.getImMatchSuccessMsg().fromUserId);
                com.za.youth.ui.live_video.business.gift.GiftInfo playEntity = new com.za.youth.ui.live_video.business.gift.GiftInfo(giftInfo.iconURL,
                        giftInfo.name, UserInfoManager.getInstance().getMemberId(), layout.getImMatchSuccessMsg().fromUserId);
                playEntity.sent = true;
                // A special-effect gift goes to the secret-chat host if it is set, otherwise to
                // the chat callback. If both static references are null, no effect plays and the
                // gift player is not used either.
                if (GiftInfo.isSpecialEffect(giftInfo.effect)) {
                    if (MatchSuccessLayout.secretChatHost != null) {
                        MatchSuccessLayout.secretChatHost.getGiftEffectController().add(
                                giftInfo.giftID,
                                giftInfo.name,
                                giftInfo.effect,
                                giftInfo.iconMiddle,
                                playEntityFake.senderName,
                                playEntityFake.receiverName,
                                "",
                                "" + playEntityFake.receiverId,
                                false,
                                true,
                                false,
                                true,
                                System.currentTimeMillis(),
                                "",
                                "",
                                "",
                                giftInfo.resourceID
                        );
                    } else if (MatchSuccessLayout.chatCallback != null) {
                        MatchSuccessLayout.chatCallback.getGiftQueue().add(
                                giftInfo.giftID,
                                giftInfo.name,
                                giftInfo.effect,
                                giftInfo.iconMiddle,
                                playEntityFake.senderName,
                                playEntityFake.receiverName,
                                "",
                                "" + playEntityFake.receiverId,
                                false,
                                true,
                                false,
                                true,
                                System.currentTimeMillis(),
                                "",
                                "",
                                "",
                                giftInfo.resourceID
                        );
                    }
                } else {
                    layout.giftPlayer.addGift(playEntity, true);
                }
            }
        }
        // This check runs after every branch, including the tip and wallet paths, so a gift with
        // doubleClick 0 always closes the board.
        if (giftInfo.doubleClick == 0) {
            layout.giftBoard.dismiss();
        }
    }
}
