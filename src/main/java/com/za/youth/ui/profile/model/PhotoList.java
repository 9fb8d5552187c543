/*
 * Wraps a user's photos as an ArrayList of PhotoEntry, which extends PhotoItem.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

import java.util.ArrayList;

/**
 * 类说明：用户照片列表
 */
public class PhotoList extends UniqueKeyModel {
    public ArrayList<PhotoEntry> photos;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
