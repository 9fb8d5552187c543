/*
 * Implements RedPacketView by sending the red packet countdown query and the coin red packet
 * fetch. Both replies go to the LiveRedPacketDialog stored by setRedPacketWindow, so that dialog
 * has to be set before either reply arrives.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.ui.live_video.business.gift.live_gift_annunciation.LiveRedPacketDialog;
import com.za.youth.ui.live_video.linkmic.RedPacketView;
import com.za.youth.ui.live_video.service.GiftService;
import com.talreren.network.NetworkManager;

public class RedPacketPresenter implements RedPacketView {
    LiveRedPacketDialog redPacketWindow;
    private GiftService giftService;

    public RedPacketPresenter() {
        giftService = NetworkManager.createService(GiftService.class);
    }

    @Override
    public void queryRedPacketInfo(String redPacketId, String anchorId) {
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(giftService.getRedPacketInfo(redPacketId, anchorId))
                .subscribe(new RedPacketInfoCallback(this));
    }

    @Override
    public void setRedPacketWindow(LiveRedPacketDialog redPacketWindow) {
        this.redPacketWindow = redPacketWindow;
    }

    @Override
    public void fetchCoinRedPacket(String anchorId, String redPacketId) {
        // redPacketId must be a decimal long string. Long.parseLong throws NumberFormatException
        // on null or non-numeric input, before any request is made.
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(giftService.getCoinRedPacket(anchorId, Long.parseLong(redPacketId)))
                .subscribe(new CoinRedPacketCallback(this));
    }


}
