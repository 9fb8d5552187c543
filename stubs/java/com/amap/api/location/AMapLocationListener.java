/*
 * Stand-in for AMap's location SDK (see AMapLocationClient): where a location result goes.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
