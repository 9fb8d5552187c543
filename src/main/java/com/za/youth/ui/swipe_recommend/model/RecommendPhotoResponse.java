/*
 * Response model holding a list of photo strings. Its uniqueKey returns an empty key array.
 */
package com.za.youth.ui.swipe_recommend.model;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

public class RecommendPhotoResponse extends UniqueKeyModel {
    public List<String> photoList;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
