/*
 * Shows a server reminder as a plain system line, with code 3 and its text as the content.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

public class SystemNoticeEntity extends BaseLiveMsg {
    public String text; // 提醒

    @Override
    public LiveMessageEntity getLiveMessage() {
        mLiveMsg.code = 3;
        // The text is copied as it is, with no span or null handling here.
        mLiveMsg.content = text;
        return super.getLiveMessage();
    }
}
