/*
 * Delivered to the view by NoticeStatusCallback when a reminder reply carries data.
 */
package com.za.youth.ui.live_video.business.secret_chat.model;

import com.za.youth.framework.network.ApiResponse;

/**
 * 设置密聊提醒返回的数据
 */
public class ChatStatus extends ApiResponse.ApiResponseData {

    public boolean isO2oInTime;// 是否在密聊时间内
}
