/*
 * Anchor details returned by getLiveEndInfo and passed whole to the view's setLiveEndInfo;
 * uniqueKey returns an empty array.
 */
package com.za.youth.ui.live_video.business.live_end.entity;

import com.talreren.network.model.UniqueKeyModel;

public class AnchorInfo extends UniqueKeyModel {
    public String nickname;
    public String avatarURL;
    public String chatRoomID;
    public boolean isHasFollow;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
