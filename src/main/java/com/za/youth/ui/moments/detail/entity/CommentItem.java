/*
 * A comment entry carrying its id, whose uniqueKey returns a new zero-length array.
 */
package com.za.youth.ui.moments.detail.entity;

import com.talreren.network.model.UniqueKeyModel;

public class CommentItem extends UniqueKeyModel {
    public long commentID;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
