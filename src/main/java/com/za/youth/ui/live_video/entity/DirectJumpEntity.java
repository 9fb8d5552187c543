/*
 * Network model carrying a directType code, text content and an H5 URL, with an empty uniqueKey
 * array.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

public class DirectJumpEntity extends UniqueKeyModel {
    public int directType;
    public String content;
    public String h5URL;
    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
