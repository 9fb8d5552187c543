/*
 * Builds a server-issued system line for the room. The text is made clickable wherever each jump
 * entry's content appears, and each match gets a RoomSysMsgSpan carrying that entry's jump type
 * and web URL.
 */
package com.za.youth.ui.live_video.im.live_bean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.StringUtils2;
import com.za.youth.ui.live_video.entity.DirectJumpEntity;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

import java.util.List;

/***
 * 服务器下发直播间系统消息
 */

public class LiveRoomSysMsgInfo extends BaseLiveMsg {

    //文本内容
    public String liveRoomSysMsg;
    //   跳转地址
    public List<DirectJumpEntity> directInfo;

    int textColor = 0xFF9463F7;

    /**
     * 直播间的系统消息
     */

    private SpannableStringBuilder getSystemMsg() {

        // A null message becomes an empty builder, so the rest of the method never works on null
        // text.
        SpannableStringBuilder builder = new SpannableStringBuilder(liveRoomSysMsg == null ? "" : liveRoomSysMsg);
        // With no jump entries, the plain text is returned unchanged.
        if (CollectionUtils.isEmpty(directInfo))
            return builder;
        for (DirectJumpEntity entity : directInfo) {
            String content = entity.content;
            int directType = entity.directType;
            String h5URL = entity.h5URL;
            // indexOf finds only the first occurrence, so a phrase that appears twice is linked
            // only once. For example, in "点击这里查看" the content "这里" gives index 2 and a span from 2
            // to 4.
            int index = (liveRoomSysMsg == null || content == null) ? -1 : liveRoomSysMsg.indexOf(content);
            // Empty content is skipped because indexOf("") would return 0 and add an empty span at
            // the start.
            if (!StringUtils2.isEmpty(content) && index >= 0) {
                // 按跳转类型设置可点击的span
                builder.setSpan(new RoomSysMsgSpan(this, directType, h5URL),
                        index,
                        index + content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return builder;
    }

    @Override
    public LiveMessageEntity getLiveMessage() {
        // Code 3 is the same code used by the other plain system notices in this package.
        mLiveMsg.code = 3;
        mLiveMsg.setSpannableText(getSystemMsg());
        return super.getLiveMessage();
    }
}
