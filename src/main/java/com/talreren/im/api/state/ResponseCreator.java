package com.talreren.im.api.state;

import android.os.Parcel;
import android.os.Parcelable;

final class ResponseCreator implements Parcelable.Creator<Response2> {

    /**
     * Any exception from the Parcel constructor is printed, and the element becomes null.
     */
    @Override
    public Response2 createFromParcel(Parcel source) {
        try {
            return new Response2(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Response2[] newArray(int size) {
        return new Response2[size];
    }
}
