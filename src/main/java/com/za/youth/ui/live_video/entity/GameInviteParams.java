/*
 * Gathers what an invitation screen for a game needs: the game id and title, the caller's Context,
 * an enter listener, and an optional gift banner and game-end message. The constructors chain from
 * fewest to most arguments, filling omitted values with null or -1, and only the six-argument one
 * assigns fields.
 */
package com.za.youth.ui.live_video.entity;

import android.content.Context;

import com.za.youth.ui.live_video.helper.LiveRoomEntry.LiveEnterListener;
import com.za.youth.ui.live_video.im.live_bean.GameEndMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveGiftBannerMsg;

/**
 * Function:点击游戏邀请触界面展示的所需参数实体
 */

public class GameInviteParams {

    public long gameId;
    public String title;
    public String iconURL;
    /*游戏类型*/
    public int gameMode;

    public Context context;
    public LiveEnterListener listener;
    public LiveGiftBannerMsg giftBanner;
    public String serverURL;

    public String name;

    public boolean isAutoStart = false;  //是否自动开始游戏
    public int playerCount = -1;        //限制游戏玩家的数量
    public GameEndMsg gameEndMsg;       //游戏结束消息内容体

    /**
     * Example: new GameInviteParams(ctx, 7) ends in the last constructor with title, listener and
     * giftBanner null and playerCount -1.
     */
    public GameInviteParams(Context context, long gameId) {
        this(context, gameId, null);
    }

    public GameInviteParams(Context context, long gameId, String title) {
        this(context, gameId, title,null);
    }

    public GameInviteParams(Context context, long gameId, String title, LiveEnterListener listener) {
        this(context, gameId, title,-1,listener);
    }

    public GameInviteParams(Context context, long gameId, String title, int playerCount,LiveEnterListener listener) {
        this(context, gameId, title,playerCount,listener,null);
    }

    /**
     * gameMode, iconURL, serverURL, name, isAutoStart and gameEndMsg are not set here, so they
     * keep their defaults until the caller assigns them.
     */
    public GameInviteParams(Context context, long gameId, String title, int playerCount,LiveEnterListener listener, LiveGiftBannerMsg giftBanner) {
        this.context = context;
        this.gameId = gameId;
        this.title = title;
        this.listener = listener;
        this.playerCount = playerCount;
        this.giftBanner = giftBanner;
    }
}
