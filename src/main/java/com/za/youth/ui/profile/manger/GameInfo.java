/*
 * Process-wide holder of the current game's ids, user id and type, created lazily with
 * double-checked locking. GameManager reads the game id from it to pick the download, and the
 * error callbacks include it in their reports.
 */
package com.za.youth.ui.profile.manger;

import android.text.TextUtils;

public class GameInfo {
    private String farmerId;
    private String gameId;
    private long userId;
    private int gameType;
    private static volatile GameInfo instance;

    private GameInfo(){ }

    public static GameInfo getInstance(){
        if(instance==null) {
            synchronized (GameInfo.class) {
                if(instance==null) {
                    instance = new GameInfo();
                }
            }
        }
        return instance;
    }

    public void setFarmerId(String farmerId) {
        this.farmerId = farmerId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getFarmerId() {
        return farmerId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    /**
     * Loads only when both ids are non-empty and equal; with stored id g1, forwardToGame("g1",
     * path) loads path, while "g2" or an empty path is ignored.
     */
    public void forwardToGame(String gameId,String localPath) {
        if(!TextUtils.isEmpty(this.gameId) && !TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(localPath) && this.gameId.equals(gameId)) {
            GameManager.getInstance().loadFromPath(localPath);
        }
    }
}
