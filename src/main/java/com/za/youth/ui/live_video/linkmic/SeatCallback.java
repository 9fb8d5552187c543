package com.za.youth.ui.live_video.linkmic;

import com.talreren.base.view.BaseView;

/**
 * com.za.youth.ui.live_video.linkmic.SeatCallback.java
 * desc:    SeatCallback接口
 */
public interface SeatCallback extends BaseView {

    /**
     * Called with the coin balance that the server reports.
     */
    void setCoinBalance(int coinBalance);
}
