/*
 * Holds the text of one session message and the int ID of the session it belongs to.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

/**
 * Function:单条会话消息
 */
public class SessionMessage extends UniqueKeyModel{

    public String msg;//会话消息
    public int sessionID;//会话ID

    @Override
    public String[] uniqueKey() {
        return null;
    }
}
