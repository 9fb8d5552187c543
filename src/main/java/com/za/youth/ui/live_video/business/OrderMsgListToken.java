/*
 * Gson TypeToken subclass that keeps the full type List<LiveViewerOrderMsg> in its generic
 * superclass, so viewer order messages parse into that element type.
 */
package com.za.youth.ui.live_video.business;

import com.google.gson.reflect.TypeToken;
import com.za.youth.ui.live_video.im.live_bean.LiveViewerOrderMsg;

import java.util.List;

/**
 * 观众反序列化
 */
class OrderMsgListToken extends TypeToken<List<LiveViewerOrderMsg>> {
    final LiveActivity liveActivity;

    OrderMsgListToken(LiveActivity liveActivity) {
        this.liveActivity = liveActivity;
    }
}
