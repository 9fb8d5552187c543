package com.za.youth.ui.live_video.linkmic;

import com.za.youth.ui.live_video.business.gift.live_gift_annunciation.LiveRedPacketDialog;

/**
 * The red packet requests of a live room: a packet's details, the window that shows them, and
 * grabbing a coin packet.
 */
public interface RedPacketView {
    void queryRedPacketInfo(String redPacketId, String anchorId);

    void setRedPacketWindow(LiveRedPacketDialog redPacketWindow);

    void fetchCoinRedPacket(String anchorId, String redPacketId);
}
