/*
 * Drives the gift panel for a MatchCallback view: loading the gift list for the current giftId,
 * sending a gift and opening a lucky box. Each call is tied to the view's lifecycle provider. Its
 * callback keeps any per-call value, such as the sent gift's id or the opened box, and returns it
 * with the result.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.ui.live_video.linkmic.MatchCallback;
import com.za.youth.ui.live_video.entity.LuckyBoxItem;
import com.za.youth.ui.live_video.service.GiftService;
import com.talreren.network.NetworkManager;

public class GiftPresenter {

    /**
     * Sent with every gift list request; it stays "0" until setGiftId replaces it.
     */
    private String giftId = "0";
    MatchCallback view;
    private GiftService service;

    public GiftPresenter(MatchCallback matchCallback) {
        this.view = matchCallback;
        service = NetworkManager.createService(GiftService.class);
    }

    public void setGiftId(String str) {
        this.giftId = str;
    }


    public void loadGiftList() {
        if (view == null) {
            return;
        }
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getGiftList(false, giftId))
                .subscribe(new GiftListCallback(this));
    }

    public void sendGift(String str) {
        if (view == null) {
            return;
        }
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.sendGift(str))
                .subscribe(new SendGiftCallback(this, str));
    }

    public void openGiftBox(LuckyBoxItem luckyBoxItem, long j, long j2) {
        if (view == null) {
            return;
        }
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.openBox(luckyBoxItem.boxID, j, j2))
                .subscribe(new OpenBoxCallback(this, luckyBoxItem));
    }
}
