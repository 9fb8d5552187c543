/*
 * Captures List<LiveEnterMsg> as a Gson TypeToken so a JSON array can be parsed into that generic
 * list type.
 */
package com.za.youth.ui.live_voice;

import com.google.gson.reflect.TypeToken;
import com.za.youth.ui.live_video.im.live_bean.LiveEnterMsg;

import java.util.List;

class LiveEnterMsgListToken extends TypeToken<List<LiveEnterMsg>> {

    LiveEnterMsgListToken(VoiceLiveActivity activity) {
        this.activity = activity;
    }

    final VoiceLiveActivity activity;
}
