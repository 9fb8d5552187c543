/*
 * Gson model of one game participant. Gson keeps the @Expose fields when it is set to require that
 * annotation. createSelfPlayer builds an instance for the current user.
 */
package com.za.youth.ui.live_video.entity;

import com.google.gson.annotations.Expose;
import com.za.youth.user.UserInfoManager;
import com.talreren.network.model.UniqueKeyModel;

public class GamePlayerEntity extends UniqueKeyModel {
    @Expose
    public long objectID;
    @Expose
    public String nickname;
    @Expose
    public String avatarURL;
    @Expose
    public int gender;
    @Expose
    public int role;
    @Expose
    public int micStatus;
    @Expose
    public boolean isFollow;
    public int meteorAccount;
    public String userFashionURL;
    @Expose
    public String fashionFile;

    /**
     * Copies member ID, nickname, avatar and gender from the UserInfoManager singleton and sets
     * role 1, so getHostPlayer would pick this player; getUser() must return non-null or reading
     * nickname throws.
     */
    public static GamePlayerEntity createSelfPlayer() {
        GamePlayerEntity entity = new GamePlayerEntity();
        entity.objectID = UserInfoManager.getInstance().getMemberId();
        entity.nickname = UserInfoManager.getInstance().getUser().nickname;
        entity.avatarURL = UserInfoManager.getInstance().getAvatarUrl();
        entity.gender = UserInfoManager.getInstance().getGender();
        entity.role = 1;
        return entity;
    }
    public int age;
    @Expose
    public boolean hasReady;
    public int gameRole;

    @Override public String[] uniqueKey() {
        return new String[0];
    }
}
