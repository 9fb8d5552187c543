/*
 * Room model for an anchor that defaults to mic linking allowed and a zero queen score, and
 * reports an empty unique key array.
 */
package com.za.youth.ui.live_video.business.room;

import com.talreren.network.model.UniqueKeyModel;

public class AnchorInfo extends UniqueKeyModel {
    public boolean canLinkMic = true;
    public int anchorQueenScore = 0;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
