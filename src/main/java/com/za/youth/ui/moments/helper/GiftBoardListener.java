/*
 * Reacts to coin balance events from the panel's GiftManager. Too few coins opens the wallet, a
 * changed balance is shown on an existing gift board, and a successful refresh is posted as an
 * event.
 */
package com.za.youth.ui.moments.helper;

import com.google.gson.Gson;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.SyncGiftCountEvent;
import com.za.youth.ui.live_video.helper.GiftManager;

import java.util.List;

class GiftBoardListener implements GiftManager.CoinBalanceListener {
    final MomentGiftPanel panel;

    GiftBoardListener(MomentGiftPanel momentGiftPanel) {
        panel = momentGiftPanel;
    }

    @Override
    public void onCoinInsufficient() {
        panel.openWallet();
    }

    @Override
    public void onCoinChanged(int coinBalance) {
        if (panel.giftBoard != null)
            panel.giftBoard.setCoinCount(coinBalance);
    }

    @Override
    public void onBalanceRefresh(boolean isSuc, String guardInfoString) {
        if (isSuc) {
            // The JSON is parsed into a list of GiftSendEntity and posted with the panel's
            // momentID, so a moment must be set.
            List guardInfos = new Gson().fromJson(guardInfoString, (new GiftSendTypeToken(this)).getType());
            EventBusUtil.post(new SyncGiftCountEvent(panel.moment.momentID, guardInfos));
        }
    }
}
