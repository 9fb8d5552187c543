/*
 * Rebuilds HeartBeatConfig objects through their protected Parcel constructor and makes typed
 * arrays for Parcel array reads.
 */
package com.talreren.im.api.config;

import android.os.Parcel;
import android.os.Parcelable;

final class HeartBeatConfigCreator implements Parcelable.Creator<HeartBeatConfig> {

    @Override
    public HeartBeatConfig createFromParcel(Parcel source) {
        return new HeartBeatConfig(source);
    }

    @Override
    public HeartBeatConfig[] newArray(int size) {
        return new HeartBeatConfig[size];
    }
}
