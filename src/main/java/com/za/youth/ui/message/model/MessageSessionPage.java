package com.za.youth.ui.message.model;

import com.za.youth.framework.network.ApiResponse;

/**
 * One page of sessions (message list, like lists).
 */
public class MessageSessionPage extends ApiResponse.ListData<MessageSession> {
}
