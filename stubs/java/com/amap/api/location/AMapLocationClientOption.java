/*
 * Stand-in for AMap's location SDK (see AMapLocationClient): how the client locates: which
 * providers (the mode), once or every interval.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    boolean once;
    long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.once = once;
        return this;
    }

    /**
     * Once, with the newest position: with no cached fixes here, the same as setOnceLocation.
     */
    public AMapLocationClientOption setOnceLocationLatest(boolean onceLatest) {
        this.once |= onceLatest;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /**
     * How long the SDK waits for its location server; no server is asked here, so it is not kept.
     */
    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        return this;
    }
}
