/*
 * Carries a member's day and week rank texts and counts. uniqueKey returns an empty array, so this
 * type supplies no key strings.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

/**
 * 热心女王排行
 *
 */

public class LiveRankChangeMsg extends BaseLiveMsg {
    public String dayRankInfo;
    public long memberID;
    public String weekRankInfo;
    public String dayRankInfoNum;//送主播的钻石数量
    public String weekRankInfoNum;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
