/*
 * Generic page of contributor ranking data: a list of T entries with a hasNext flag, plus avatar,
 * nickname and text fields for the viewer and the anchor.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

import java.util.ArrayList;

public class ContributorRankEntity<T> extends UniqueKeyModel {
    public boolean hasNext;
    public String myAvatarURL;
    public String anchorAvatarURL;
    public String anchorNickname;
    public String contributorValueInfo;
    public String contributorRankInfo;
    public ArrayList<T> list;
    /**
     * Every instance returns the same one-element key, whatever its fields hold.
     */
    @Override
    public String[] uniqueKey() {
        return new String[]{"TrueHeartEntity"};
    }
}
