package com.za.youth.ui.message.model;

import com.za.youth.framework.network.ApiResponse;

/**
 * The like relation between the user and a chat partner, from message/messagePageInfo.do.
 */
public class LikeMessageSession extends ApiResponse.BaseEntity {
    public int userLikeType;
}
