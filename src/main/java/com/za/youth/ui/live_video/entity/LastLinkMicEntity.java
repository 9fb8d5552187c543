/*
 * Network model holding one long value, lastLinkMicTime, with an empty uniqueKey array.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

public class LastLinkMicEntity extends UniqueKeyModel {
    public long lastLinkMicTime;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
