/*
 * Parcelable pair of heartbeat settings, an interval and a fixed-interval flag, that reaches the
 * core from client processes through RemoteImService.setHeartBeatConfig.
 */
package com.talreren.im.api.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 心跳配置
 */

public class HeartBeatConfig implements Parcelable {

    /**
     * 默认心跳间隔
     */
    public static final int DEFAULT_HEART_BEAT_INTERVAL = 10;
    /**
     * 默认心跳为非固定心跳间隔
     */
    public static final boolean DEFAULT_IS_FIX_INTERVAL_SEND_HEART_BEAT = false;

    /**
     * 距离下一次心跳的间隔时间
     */
    public long heartBeatInterval = DEFAULT_HEART_BEAT_INTERVAL;

    /**
     * 是否以固定的心跳间隔，发送心跳包
     */
    public boolean isFixIntervalSendHeartBeat = DEFAULT_IS_FIX_INTERVAL_SEND_HEART_BEAT;

    /**
     * Leaves both fields at their defaults: an interval of 10 and no fixed interval.
     */
    public HeartBeatConfig() {
    }

    public HeartBeatConfig(long heartBeatInterval, boolean isFixIntervalSendHeartBeat) {
        this.heartBeatInterval = heartBeatInterval;
        this.isFixIntervalSendHeartBeat = isFixIntervalSendHeartBeat;
    }

    /**
     * Reads the long, then the byte, matching the order writeToParcel writes them. Any nonzero
     * byte reads as true.
     */
    protected HeartBeatConfig(Parcel in) {
        this.heartBeatInterval = in.readLong();
        this.isFixIntervalSendHeartBeat = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.heartBeatInterval);
        dest.writeByte(this.isFixIntervalSendHeartBeat ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR field by name when it rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<HeartBeatConfig> CREATOR = new HeartBeatConfigCreator();
}
