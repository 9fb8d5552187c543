/*
 * Network model holding a text line and a list of GamePlayer entries; uniqueKey is empty.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

public class SatisfiedListEntity extends UniqueKeyModel {
    public String satisfiedText;
    public List<GamePlayer> list;
    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
