package com.za.youth.ui.live_video.linkmic;

import com.talreren.base.view.BaseView;

/**
 * com.za.youth.ui.live_video.linkmic.SeatCallback.java
 * desc:    SeatCallback接口
 */
public interface SeatCallback extends BaseView {

    /**
     * Called with the int zaId when a seat is updated.
     */
    void onSeatUpdated(int zaId);
}
