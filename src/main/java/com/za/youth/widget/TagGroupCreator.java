/*
 * Lets Android rebuild a TagGroup.SavedState from a Parcel through its Parcel constructor, and
 * create typed arrays of it.
 */
package com.za.youth.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class TagGroupCreator implements Parcelable.Creator<TagGroup.SavedState> {
    @Override
    public TagGroup.SavedState createFromParcel(Parcel parcel) {
        return new TagGroup.SavedState(parcel);
    }

    @Override
    public TagGroup.SavedState[] newArray(int size) {
        return new TagGroup.SavedState[size];
    }
}
