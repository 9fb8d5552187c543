/*
 * Base for live messages, holding a type and a match ID; uniqueKey returns an empty array.
 */
package com.za.youth.ui.live_video.message;

import com.talreren.network.model.UniqueKeyModel;

public class LiveMessage extends UniqueKeyModel {
    public int type; //消息类型字段
    public int o2oaudioMatchId;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
