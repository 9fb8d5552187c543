package com.za.youth.ui.live_video.entity;

import com.za.youth.framework.network.ApiResponse;

/**
 * Function: 游戏相关的用户数据
 */
public class GamePlayer extends ApiResponse.ListData<GamePlayer>{

    /**
     * avatarURL : string 头像URL
     * nickName : string 昵称
     * gender : int 性别
     * score : int 等级
     * role : int 0：观众，1：在盘，2：等待的在盘
     * objectID : long 用户ID
     */

    public String avatarURL;
    public String nickName;
    public int gender;
    public int score;//等级
    public int role;  //0：观众，1：在盘，2：等待的在盘
    public long objectID;
    public boolean isSelected;  //是否选择了使用该用户做为盘面玩家

    /**
     * Identity is objectID alone, so two players with the same ID but a different role, score or
     * isSelected compare equal in lists and sets.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o){
            return true;
        }

        if(!(o instanceof GamePlayer)){
            return false;
        }

        GamePlayer player = (GamePlayer) o;
        return objectID == player.objectID;
    }

    /**
     * Hashes only objectID so it stays consistent with equals; change both together.
     */
    @Override
    public int hashCode() {
        return Long.valueOf(objectID).hashCode();
    }

    public int gameResult; // 胜负(1, "赢"),  2, "负"), 3, "胜", 4, "负"

}
