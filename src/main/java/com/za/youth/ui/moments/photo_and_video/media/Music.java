/*
 * Background-music entry with category display colours and names, download URLs, and selection and
 * loading flags. Its unique key is musicURL alone.
 */
package com.za.youth.ui.moments.photo_and_video.media;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 视频背景音乐
 */
public class Music extends UniqueKeyModel implements Cloneable {

    public int type;
    public int musicPosition;  //下标位置

    public String categoryColorBegin = "";
    public String categoryColorEnd = "";
    public String musicCategoryName = "";
    public long musicCategoryID;

    public String musicName = "";
    public String musicURL = "";
    public long musicID;
    public String localPath = "";

    public boolean isSelected = false;
    public boolean isLoading = false;

    @Override
    public String[] uniqueKey() {
        return new String[]{musicURL};
    }

    @Override
    public Music clone() {
        // Stays null when super.clone throws CloneNotSupportedException, so callers can get null
        // back.
        Music obj = null;
        try {
            obj = (Music) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
