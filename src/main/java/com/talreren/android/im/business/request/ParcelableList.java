/*
 * Parcelable wrapper around an ArrayList, written and read with Parcel's generic list methods. Its
 * only constructor takes a Parcel, so instances come from a Parcel or a subclass.
 */
package com.talreren.android.im.business.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ParcelableList<T extends Parcelable> implements Parcelable {
    public ArrayList<T> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.list);
    }

    protected ParcelableList(Parcel in) {
        // A fresh list is created first because readList appends into the list it is given.
        this.list = new ArrayList<T>();
        in.readList(this.list, ParcelableList.class.getClassLoader());
    }

    public static final Parcelable.Creator<ParcelableList> CREATOR = new ParcelableListCreator();
}
