/*
 * Model with no fields, whose every instance returns the same one-element unique key.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

public class LiveVoiceArrowEntity extends UniqueKeyModel {
    @Override
    public String[] uniqueKey() {
        return new String[]{"LiveVoiceArrowEntity"};
    }
}
