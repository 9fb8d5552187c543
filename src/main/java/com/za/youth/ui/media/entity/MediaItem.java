/*
 * Public-field model for one album photo or video entry. Its unique key is photoID as a string, so
 * items with the same photoID share a key.
 */
package com.za.youth.ui.media.entity;

import com.talreren.network.model.UniqueKeyModel;

public class MediaItem extends UniqueKeyModel {

    public String photoURL;
    public long photoID;
    public String videoURL;
    public int praiseCount;
    public boolean verified;
    public int photoType;
    public boolean isAvatar;
    public boolean isIPraiseThisMedia = false;

    @Override
    public String[] uniqueKey() {
        return new String[]{String.valueOf(photoID)};
    }
}
