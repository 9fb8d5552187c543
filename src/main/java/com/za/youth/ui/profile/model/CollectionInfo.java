/*
 * Pairs a nickname with an untyped collection list. Its elements are plain Objects, so readers
 * must cast them.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

public class CollectionInfo extends UniqueKeyModel {
    public String nickName;
    public List<Object> collectionList;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
