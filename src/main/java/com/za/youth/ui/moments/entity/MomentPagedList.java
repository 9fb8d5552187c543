/*
 * Generic page wrapper: hasNext starts true, and the unique key is always empty.
 */
package com.za.youth.ui.moments.entity;

import com.talreren.network.model.UniqueKeyModel;

import java.util.ArrayList;

public class MomentPagedList<T> extends UniqueKeyModel {

    public boolean hasNext = true;
    public ArrayList<T> list;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
