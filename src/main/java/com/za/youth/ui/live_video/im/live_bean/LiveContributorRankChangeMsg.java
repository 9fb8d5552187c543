/*
 * Pairs a member ID with that member's new contributor rank text.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

public class LiveContributorRankChangeMsg extends BaseLiveMsg {
    public long memberID;
    public String anchorContributorRank;
}
