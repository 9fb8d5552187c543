package com.za.youth.ui.live_video.linkmic;

import com.za.youth.ui.live_video.entity.RedPacketReceiverPageEntity;
import com.talreren.base.view.BaseView;

public interface StatusCallback extends BaseView {
    /**
     * Signals the end of the receiver list. onRedPacketReceivers delivers one page of receivers.
     */
    void onReceiversEnd();

    void onRedPacketReceivers(RedPacketReceiverPageEntity entity);

}
