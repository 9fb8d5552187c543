/*
 * Viewer entry in a live room, keyed by the string form of its int objectID, with VIP flag, heart
 * value and gender; isMale treats gender 0 as male.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

public class LiveViewerEntity extends UniqueKeyModel {
    public String avatarURL;
    public String nickname;
    public int objectID;
    public int gender;
    public boolean isVIP;
    public int heartValue;

    public boolean isMale() {
        return gender == 0;
    }

    @Override
    public String[] uniqueKey() {
        return new String[] {String.valueOf(objectID)};
    }
}
