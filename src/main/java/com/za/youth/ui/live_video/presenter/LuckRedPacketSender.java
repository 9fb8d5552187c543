/*
 * Sends a luck red packet request for an anchor, a recipient and a total count, bound to the
 * view's lifecycle; SendRedPacketSubscriber reports the outcome to this sender's view.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.ui.live_video.linkmic.ControlCallback;
import com.za.youth.ui.live_video.service.LuckRedPacketService;
import com.talreren.network.NetworkManager;

public class LuckRedPacketSender {
    private LuckRedPacketService service;
    ControlCallback view;

    public LuckRedPacketSender(ControlCallback view) {
        this.view = view;
        service = NetworkManager.createService(LuckRedPacketService.class);
    }

    public void sendLuckRedPacket(long anchorId, long toMemberId, long totalCount) {
        // A null view stops the send before any request is built, and no callback follows.
        if (view == null) {
            return;
        }
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider()).createCall(service.sendLuckRedPacket(anchorId, toMemberId, totalCount))
                .subscribe(new SendRedPacketSubscriber(this));
    }
}
