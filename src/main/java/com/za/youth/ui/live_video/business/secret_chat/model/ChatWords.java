/*
 * Icebreaker lines for the start of a match and for during the call, plus the last audio match id,
 * as returned in a start-match reply.
 */
package com.za.youth.ui.live_video.business.secret_chat.model;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

public class ChatWords extends UniqueKeyModel {
    public List<String> words;// 开始的破冰语
    public List<String> wordsInChat;// 通话中的破冰语
    public int lastO2OaudioMatchId; // 最后一次 audioMatchId

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
