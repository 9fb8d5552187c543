/*
 * Live message that reports a game's match status together with its title, icon and play type. The
 * four constants are the 0–3 values that matchStatus takes.
 */
package com.za.youth.ui.playground.entity;

import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

/**
 * Description: 游戏匹配状态实体类
 */

public class GameMatchStateEntityNotifyMsg extends BaseLiveMsg {
    public static final int MATCH_STATE_UNSTART = 0;
    public static final int MATCH_STATE_MATCHING = 1;
    public static final int MATCH_STATE_MATCH_FAILED = 2;
    public static final int MATCH_STATE_MATCH_CANCEL = 3;
    public String msg;
    public String iconMin;
    public int playType;
    /**
     * 0尚未开始，1正在匹配(匹配可能被取消)，2匹配失败,3取消匹配
     */
    public int matchStatus;
    public String title;
    public long gameID;
}
