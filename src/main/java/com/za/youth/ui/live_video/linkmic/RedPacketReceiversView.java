package com.za.youth.ui.live_video.linkmic;

import com.za.youth.ui.live_video.entity.RedPacketReceiverPageEntity;
import com.talreren.base.view.BaseView;

public interface RedPacketReceiversView extends BaseView {
    /**
     * Signals that loading a page of receivers failed. onRedPacketReceivers delivers one page of
     * receivers.
     */
    void onReceiversLoadFailed();

    void onRedPacketReceivers(RedPacketReceiverPageEntity entity);

}
