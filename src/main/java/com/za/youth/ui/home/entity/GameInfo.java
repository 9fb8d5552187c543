/*
 * Describes one listed game from the room list reply, holding the picture, win figures and title
 * text that the game row uses.
 */
package com.za.youth.ui.home.entity;

import com.talreren.network.model.UniqueKeyModel;

public class GameInfo extends UniqueKeyModel {
    public String gameFileURL;//下载游戏插件URL
    public int gameID;//游戏ID
    public String icon;//游戏图标
    public String iconMin;//游戏图标（小图）
    public String orderIndex;//游戏排序
    public String picture;//游戏图
    public String pictureTjy;//游戏图
    public int playerNum;//入座人数
    public String resourceID;//资源ID
    public String tagColor;
    public String title;//游戏标题
    /**
     * A fraction; the row shows it multiplied by 100 and rounded.
     */
    public double winRate;//游戏胜率
    public int winTimes;//胜利场次
    public String fileMd5;
    public String desc;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
