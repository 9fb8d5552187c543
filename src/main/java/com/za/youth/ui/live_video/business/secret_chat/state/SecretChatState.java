/*
 * Holds the mutable state of one chat session: call status, the latest gift and match notices,
 * icebreaker words, match info and the last audio match id. Fields start at null or 0 and change
 * only through the setters; nothing here checks values or call order. Events go to the listener
 * given at construction through dispatchEvent.
 */
package com.za.youth.ui.live_video.business.secret_chat.state;

import android.os.Bundle;

import com.za.youth.ui.live_video.business.secret_chat.model.ChatWords;
import com.za.youth.ui.live_video.business.secret_chat.model.SecretChatInfo;
import com.za.youth.ui.live_video.message.GiftMessage;
import com.za.youth.ui.live_video.message.O2oAudioMatchMessage;

/**
 * 密聊状态管理
 */

public class SecretChatState {
    private int status;// 通话状态
    private GiftMessage gift;// 礼物
    private O2oAudioMatchMessage o2oAudioMatch;// 密聊预开始通知
    private ChatWords chatWords;
    private SecretChatInfo info;
    /**
     * Kept separately from ChatWords.lastO2OaudioMatchId; nothing in this class keeps the two in
     * step.
     */
    private int lastMatchId;// 最后一次 audioMatchId
    private Listener listener;

    public SecretChatState(Listener listener) {
        this.listener = listener;
    }

    /**
     * With a null listener, events are dropped without error.
     */
    public void dispatchEvent(int event, Bundle params) {
        if (listener != null) {
            listener.onEvent(event, params);
        }
    }

    public int getStatus() {
        return status;
    }

    public GiftMessage getGift() {
        return gift;
    }

    public O2oAudioMatchMessage getO2oAudioMatch() {
        return o2oAudioMatch;
    }

    public ChatWords getChatWords() {
        return chatWords;
    }

    public SecretChatInfo getInfo() {
        return info;
    }

    public void setO2oAudioMatch(O2oAudioMatchMessage o2oAudioMatch) {
        this.o2oAudioMatch = o2oAudioMatch;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setInfo(SecretChatInfo info) {
        this.info = info;
    }

    /**
     * Replaces the previous words object and does not merge with it.
     */
    public void setChatWords(ChatWords words) {
        this.chatWords = words;
    }

    public void setGift(GiftMessage gift) {
        this.gift = gift;
    }

    public int getLastMatchId() {
        return lastMatchId;
    }

    public void setLastMatchId(int lastMatchId) {
        this.lastMatchId = lastMatchId;
    }

    /**
     * Receives each event code and Bundle exactly as dispatchEvent was given them.
     */
    public interface Listener {
        void onEvent(int event, Bundle extra);
    }
}
