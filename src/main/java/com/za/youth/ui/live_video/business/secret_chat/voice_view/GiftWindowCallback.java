/*
 * Handles gift dialog tabs for the match-success layout: any tab opens the wallet and logs a
 * click, and selecting a receiver does nothing.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.live_video.dialog.GiftDialog;
import com.za.youth.ui.live_video.entity.LiveUserEntity;

class GiftWindowCallback implements GiftDialog.GiftWindowListener {
    final MatchSuccessLayout layout;

    GiftWindowCallback(MatchSuccessLayout matchSuccessLayout) {
        layout = matchSuccessLayout;
    }

    @Override
    public void onTabSelected(int index) {
        layout.openWallet();
        // The index is compared with a view id, so only the recharge tab logs the coin label and
        // every other index logs the buy label.
        String elementName = index == R.id.tv_live_video_gift_window_recharge ? "GiftBoardCoinLabelClick" : "GiftBoardBuyLabelClick";
        PageEvent.createClickEvent()
                .setPageName("WhisperIngPage")
                .setElementName(elementName)
                .send();
    }

    @Override
    public void onReceiverSelected(LiveUserEntity fakeOwner) {

    }
}
