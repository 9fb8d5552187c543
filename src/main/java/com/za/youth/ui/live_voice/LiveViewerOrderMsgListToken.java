/*
 * Captures List<LiveViewerOrderMsg> as a Gson TypeToken, letting Gson deserialize a JSON array
 * into that generic list type.
 */
package com.za.youth.ui.live_voice;

import com.google.gson.reflect.TypeToken;
import com.za.youth.ui.live_video.im.live_bean.LiveViewerOrderMsg;

import java.util.List;

class LiveViewerOrderMsgListToken extends TypeToken<List<LiveViewerOrderMsg>> {

    LiveViewerOrderMsgListToken(VoiceLiveActivity activity) {
        this.activity = activity;
    }

    final VoiceLiveActivity activity;
}
