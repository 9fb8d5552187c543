/*
 * Model carrying a single score value, whose unique key is an empty array.
 */
package com.za.youth.ui.live_video.business.room;

import com.talreren.network.model.UniqueKeyModel;

public class ScoreInfo extends UniqueKeyModel {
   public int score;
    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
