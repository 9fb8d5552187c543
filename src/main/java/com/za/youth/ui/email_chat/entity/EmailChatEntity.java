package com.za.youth.ui.email_chat.entity;

import com.za.youth.framework.network.ApiResponse;

/**
 * 来往信伦理页面所需实体类
 */

public class EmailChatEntity extends ApiResponse.BaseEntity {
}
