/*
 * Creator behind BaseRequest.CREATOR: it rebuilds a request through the protected Parcel
 * constructor and allocates typed arrays for Parcel readers.
 */
package com.talreren.android.im.business.request;

import android.os.Parcel;
import android.os.Parcelable;

final class BaseRequestCreator implements Parcelable.Creator<BaseRequest> {
    @Override
    public BaseRequest createFromParcel(Parcel source) {
        return new BaseRequest(source);
    }

    @Override
    public BaseRequest[] newArray(int size) {
        return new BaseRequest[size];
    }
}
