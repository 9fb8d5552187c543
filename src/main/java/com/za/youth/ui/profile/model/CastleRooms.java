/*
 * Groups the lobby, garden and bedroom guest lists into one object; each field stays null until it
 * is assigned.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 类描述：城堡分房间
 */
public class CastleRooms extends UniqueKeyModel {
    public LobbyGuestList lobby; //大厅
    public GardenGuestList garden;//花园
    public BedroomGuestList bedroom; //卧室

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
