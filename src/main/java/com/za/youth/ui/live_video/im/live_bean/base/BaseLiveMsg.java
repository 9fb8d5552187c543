/*
 * Base for live-room chat messages: it wraps a LiveMessageEntity and gives sender and receiver
 * names a color from a five-entry palette at construction. getLiveMessage builds plain rich text
 * from content only when none is set yet, so subclasses set their own spans first and then defer
 * to it.
 */
package com.za.youth.ui.live_video.im.live_bean.base;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.talreren.network.model.UniqueKeyModel;

import java.util.Random;

public class BaseLiveMsg extends UniqueKeyModel {
    private static final String[] COLOR_RES = {"#F26BA5", "#3EC2BD", "#B279DB", "#F79F69", "#67BBE6"};

    protected LiveMessageEntity mLiveMsg = new LiveMessageEntity();
    public int nickNameColor;
    public int receiverNameColor;

    public BaseLiveMsg() {
        nickNameColor = getRandomTextColor();
        receiverNameColor = getRandomTextColor();
    }

    public LiveMessageEntity getLiveMessage() {
        // 没有富文本时用 content 生成
        if (mLiveMsg.getSpannableText() == null
                && !TextUtils.isEmpty(mLiveMsg.content)) {
            mLiveMsg.setSpannableText(new SpannableStringBuilder(mLiveMsg.content));
        }
        return mLiveMsg;
    }

    public int getRandomTextColor() {
        Random random = new Random();
        // The nextInt bound is the palette length, so the index stays in 0..4.
        int range = random.nextInt(COLOR_RES.length);
        return Color.parseColor(COLOR_RES[range]);
    }

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
