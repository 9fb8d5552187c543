/*
 * One page of chat-record users, where hasNext tells whether a later page exists;
 * RecordPageCallback consumes it.
 */
package com.za.youth.ui.live_video.business.secret_chat.model;

import com.za.youth.framework.network.ApiResponse;

import java.util.ArrayList;

public class UserListResult extends ApiResponse.ApiResponseData {
    public ArrayList<SecretChatUser> list;
    public boolean hasNext;
}
