/*
 * Data model for one linked-mic member: ID, avatar URL and gender, with an empty unique-key array.
 */
package com.za.youth.ui.live_video.business.live_main.model;

import com.talreren.network.model.UniqueKeyModel;

public class LinkMicMember extends UniqueKeyModel {

    public int objectID;
    public String avatarURL;
    public int gender;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
