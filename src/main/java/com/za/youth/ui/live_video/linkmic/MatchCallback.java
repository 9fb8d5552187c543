/*
 * View callbacks for gifts and lucky boxes: an opened box with the new balance, and the results of
 * loading and sending gifts. Each gift action also has a failure form that carries a status and a
 * game icon.
 */
package com.za.youth.ui.live_video.linkmic;

import com.za.youth.ui.live_video.entity.GiftBalanceEntity;
import com.za.youth.ui.live_video.entity.GiftBalanceInfo;
import com.za.youth.ui.live_video.entity.GiftPanelInfo;
import com.za.youth.ui.live_video.entity.LuckyBoxItem;
import com.talreren.base.view.BaseView;

public interface MatchCallback extends BaseView {
    void onBoxOpened(LuckyBoxItem result, GiftBalanceEntity giftBalance);

    void onSendGiftFailed(String status, String gameIcon);

    void onGiftListFailed(String status, String gameIcon);

    void onGiftListLoaded(GiftPanelInfo getResult);


    void onSendGiftSuccess(GiftBalanceInfo result, String gainedVipGiftPrice);

}
