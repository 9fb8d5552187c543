/*
 * Order-prompt message for a viewer, holding only the member id.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

// 点单提示，不是飞屏
public class LiveViewerOrderMsg extends BaseLiveMsg {
    public int memberID; //用户id

}
