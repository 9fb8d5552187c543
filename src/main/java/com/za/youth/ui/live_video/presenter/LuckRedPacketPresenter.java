package com.za.youth.ui.live_video.presenter;

import com.za.youth.ui.live_video.linkmic.RoomCallback;
import com.za.youth.ui.live_video.service.LuckRedPacketService;
import com.za.youth.util2.FollowManager;
import com.talreren.network.NetworkManager;

public class LuckRedPacketPresenter {
    RoomCallback view;
    private LuckRedPacketService service;

    public LuckRedPacketPresenter(RoomCallback roomCallback) {
        this.view = roomCallback;
        service = NetworkManager.createService(LuckRedPacketService.class);
    }

    /**
     * Issues a follow request for senderID through FollowManager with a final argument of 0. The
     * outcome goes to LuckRedPacketListener. view must be non-null here.
     */
    public void followSender(long senderID) {
        FollowManager.follow(senderID, view.getLifecycleProvider(), new LuckRedPacketListener(this), 0);
    }

    /**
     * Returns early when there is no view, so no request is made.
     */
    public void robLuckRedPacket(String coinRedPacketID, long anchorID) {
        if (view == null) {
            return;
        }
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.robLuckRedPacket(coinRedPacketID, anchorID))
                .subscribe(new LuckRedPacketRobCallback(this));
    }
}
