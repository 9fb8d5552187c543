/*
 * Reacts to coin balance events from GiftManager. A shortfall opens the wallet, and a new balance
 * updates the gift dialog if one is open. A refresh after a successful send logs a result event
 * with the sent gift id and the anchor; a refresh without a send does nothing.
 */
package com.za.youth.ui.live_video.widget_module.live_bottom;

import android.text.TextUtils;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.live_video.entity.GiftSendEntity;
import com.za.youth.ui.live_video.helper.GiftManager;
import com.talreren.im.util.JsonUtil;

import java.util.List;

class GiftSendCallback implements GiftManager.CoinBalanceListener {
      final LiveBottomLayout layout;
      GiftSendCallback(LiveBottomLayout layout){
          this.layout = layout;
      }
    @Override
    public void onCoinInsufficient() {
        layout.openMyWallet();
    }

    @Override
    public void onCoinChanged(int coins) {
        if (layout.giftDialog != null) {
            layout.giftDialog.setCoinCount(coins);
        }
    }

    @Override
    public void onBalanceRefresh(boolean giftSend, String originJson) {
        if (giftSend) {
            // Stays 0 when the JSON is empty, fails to parse or holds an empty list, so the result
            // event is still reported with gift id 0.
            int giftId = 0;
            if (!TextUtils.isEmpty(originJson)) {
                try {
                    // GiftSendListType supplies the generic List<GiftSendEntity> type for parsing;
                    // only the first entry's gift id is used.
                    List<GiftSendEntity> res = JsonUtil.fromJson(originJson, new GiftSendListType(this).getType());
                    if (res != null && res.size() > 0) {
                        giftId = res.get(0).giftID;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            PageEvent.createResultEvent().setPageName("LiveHousePage")
                    .setElementName("GiftSendSuccess")
                    .setReceiverId(Integer.valueOf(giftId))
                    .setReceiverId(Long.valueOf(layout.anchorId))
                    .report();
        }
    }
}
