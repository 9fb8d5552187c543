/*
 * Reacts to gift-manager balance events for the match-success layout. A shortfall opens the
 * wallet, a new balance is shown on the gift board, and a successful refresh is logged as a
 * gift-sent result event.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

import android.text.TextUtils;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.live_video.entity.GiftSendEntity;
import com.za.youth.ui.live_video.helper.GiftManager;
import com.talreren.im.util.JsonUtil;

import java.util.List;

/**
 * @desc 礼物发送回调
 */

class GiftSendCallback implements GiftManager.CoinBalanceListener {
    final MatchSuccessLayout layout;

    GiftSendCallback(MatchSuccessLayout matchSuccessLayout) {
        layout = matchSuccessLayout;
    }

    @Override
    public void onCoinInsufficient() {
        layout.openWallet();
    }

    @Override
    public void onCoinChanged(int coinBalance) {
        layout.giftBoard.setCoinCount(coinBalance);
    }

    @Override
    public void onBalanceRefresh(boolean success, String data) {
        // A failed refresh sends nothing. On success the event is always sent, with gift id 0 when
        // data is empty, parses to an empty list, or throws.
        if(success){
            int giftId = 0;
            try {
                if (!TextUtils.isEmpty(data)) {
                    // The TypeToken subclass supplies the generic List<GiftSendEntity> type for
                    // parsing; only the first entry's gift id is used.
                    List<GiftSendEntity> giftSendEntityList = (List<GiftSendEntity>) JsonUtil.fromJson2(data, new GiftSendEntityListToken(this).getType());
                    if (giftSendEntityList != null && giftSendEntityList.size() > 0) {
                        giftId = giftSendEntityList.get(0).giftID;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            PageEvent.createResultEvent()
                    .setPageName("WhisperIngPage")
                    .setElementName("GiftSendSuccess")
                    .setContentId(Integer.valueOf(giftId))
                    .send();
        }
    }
}
