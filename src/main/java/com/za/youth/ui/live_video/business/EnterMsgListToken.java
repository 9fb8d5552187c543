/*
 * Gson TypeToken subclass whose generic superclass records List<LiveEnterMsg>. This lets Gson
 * rebuild that element type despite erasure when parsing enter messages.
 */
package com.za.youth.ui.live_video.business;

import com.google.gson.reflect.TypeToken;
import com.za.youth.ui.live_video.im.live_bean.LiveEnterMsg;

import java.util.List;

/**
 * msg反序列化
*/
 class EnterMsgListToken extends TypeToken<List<LiveEnterMsg>> {
     final LiveActivity liveActivity;

    EnterMsgListToken(LiveActivity liveActivity) {
        this.liveActivity = liveActivity;
    }
}
