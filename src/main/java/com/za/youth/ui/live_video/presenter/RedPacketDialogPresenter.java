/*
 * Issues the red packet requests for RedPacketDetailDialog: sender info, countdown refresh and
 * opening, each with its own subscriber that writes back to the dialog field. setDialog must be
 * called before any reply arrives, because the subscribers read dialog when their callbacks run.
 * The requests are built with a null lifecycle provider rather than one from the dialog.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.ui.live_video.contract.RedPacketDetailContract;
import com.za.youth.ui.live_video.dialog.RedPacketDetailDialog;
import com.za.youth.ui.live_video.service.GiftService;
import com.talreren.network.NetworkManager;

public class RedPacketDialogPresenter implements RedPacketDetailContract {
    private GiftService service;
    RedPacketDetailDialog dialog;
    public RedPacketDialogPresenter() {
        service = NetworkManager.createService(GiftService.class);
    }
    public void loadRedPacketInfo(String anchorId, String giftId) {
        NetworkManager.newLifecycleRequestBuilder(null).createCall(service.getRedPacketInfo(anchorId, giftId))
                .subscribe(new RedPacketInfoSubscriber(this));
    }    public void openRedPacket(String anchorId, String giftId) {
        // Opening uses its own endpoint, and its subscriber also resets the dialog animation as
        // soon as the request starts.
        NetworkManager.newLifecycleRequestBuilder(null).createCall(service.openRedPacket(anchorId, giftId))
                .subscribe(new OpenRedPacketSubscriber(this));
    }

    public void setDialog(RedPacketDetailDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Calls the same getRedPacketInfo endpoint as loadRedPacketInfo. Only the subscriber differs,
     * sending the result to updateRedPacketCountDown.
     */
    public void loadRedPacketDetail(String anchorId, String giftId) {
        NetworkManager.newLifecycleRequestBuilder(null).createCall(service.getRedPacketInfo(anchorId, giftId))
                .subscribe(new RedPacketDetailSubscriber(this));
    }
}
