/*
 * Rebuilds Response objects from a Parcel and makes typed arrays.
 */
package com.talreren.im.api.state;

import android.os.Parcel;
import android.os.Parcelable;

final class ResponseCreator implements Parcelable.Creator<Response> {

    @Override
    public Response createFromParcel(Parcel source) {
        // An exception from the Parcel constructor is printed and null is returned instead of a
        // Response.
        try {
            return new Response(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Response[] newArray(int size) {
        return new Response[size];
    }
}
