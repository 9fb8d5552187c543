/*
 * Generic paged response: a count, a hasNext flag, the page's items of type T and a special title.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

import java.util.ArrayList;

public class PagedListEntity<T> extends UniqueKeyModel {
    public int count;
    public boolean hasNext;
    public ArrayList<T> list;
    public String specialTitle;


    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
