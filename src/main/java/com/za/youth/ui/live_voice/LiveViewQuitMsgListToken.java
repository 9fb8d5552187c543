/*
 * Captures List<LiveViewQuitMsg> as a Gson TypeToken so JSON can be deserialized into that generic
 * list type.
 */
package com.za.youth.ui.live_voice;

import com.google.gson.reflect.TypeToken;
import com.za.youth.ui.live_video.im.live_bean.LiveViewQuitMsg;

import java.util.List;

class LiveViewQuitMsgListToken extends TypeToken<List<LiveViewQuitMsg>> {

    LiveViewQuitMsgListToken(VoiceLiveActivity activity) {
        this.activity = activity;
    }

    final VoiceLiveActivity activity;
}
