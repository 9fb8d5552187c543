/*
 * Gson TypeToken subclass that records List<LiveViewQuitMsg> in its generic superclass, giving
 * Gson the element type for parsing room-leave messages.
 */
package com.za.youth.ui.live_video.business;

import com.google.gson.reflect.TypeToken;
import com.za.youth.ui.live_video.im.live_bean.LiveViewQuitMsg;

import java.util.List;

/**
 * 离开房间反序列化
 */
class QuitMsgListToken extends TypeToken<List<LiveViewQuitMsg>> {
    final LiveActivity liveActivity;

    QuitMsgListToken(LiveActivity liveActivity) {
        this.liveActivity = liveActivity;
    }
}
