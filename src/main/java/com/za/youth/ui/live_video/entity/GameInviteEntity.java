/*
 * Network model for a game invite that pairs a sender and a player (IDs, nicknames, avatars,
 * genders) with the game record ID, title and icon; playerGender is a String while senderGender is
 * an int.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

public class GameInviteEntity extends UniqueKeyModel {

    public long playerID;
    public String playerAvatarURL;
    public long gameRecordID;
    public String title;
    public String iconMin;
    public long  senderID;
    public String senderNickname;
    public String senderAvatarURL;
    public String playerGender;
    public String playerNickname;
    public int senderGender;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
