/*
 * View callbacks for room events: red packet details, the room closing, and a boolean status
 * change.
 */
package com.za.youth.ui.live_video.linkmic;

import com.za.youth.ui.live_video.entity.RedPacketDetailEntity;
import com.talreren.base.view.BaseView;

public interface RoomCallback extends BaseView {

    void onRedPacketDetail(RedPacketDetailEntity result);

    void onRoomClosed();

    void onStatusChanged(boolean status);
}
