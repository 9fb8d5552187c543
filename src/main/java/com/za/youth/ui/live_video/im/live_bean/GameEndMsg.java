/*
 * Message body for end-of-game results: the game's id, title and images, plus tallies for each
 * group.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.entity.GamePlayResultEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

import java.util.List;

public class GameEndMsg extends BaseLiveMsg {

    /**
     * 游戏id
     */
    public long gameID;
    /**
     * 游戏标题
     */
    public String title;
    /**
     * 游戏背景大图
     */
    public String picture;
    /**
     * 小图
     */
    public String iconMin;
    /**
     * 分组战绩
     */
    public List<GameEndGroupStats> groupList;

    /**
     * Adds win, loss, award, round and score counts to a player group's result.
     */
    public static class GameEndGroupStats extends GamePlayResultEntity {
        /**
         * 胜局
         */
        public int winTimes;
        /**
         * 负局
         */
        public int failTimes;
        /**
         * 获得的积分
         */
        public int winAward;
        /**
         * 游戏局数
         */
        public int playTimes;
        /**
         * 游戏积分
         */
        public int playerScore;

        /**
         * Joins the two tallies with a colon; for example, 3 wins and 1 loss give "3 : 1".
         */
        public String getWinLoseText() {
            return winTimes + " : " + failTimes;
        }
    }
}
