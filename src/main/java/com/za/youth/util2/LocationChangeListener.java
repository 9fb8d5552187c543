/*
 * Receives AMap location results for LocationManager. A result with error code 0 is handed off for
 * parsing on a background thread, and locating is stopped. Null or failed results are ignored, and
 * the client is not stopped for them.
 */
package com.za.youth.util2;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 定位结果的监听者，定位成功后异步解析结果并停止定位
 */
class LocationChangeListener implements AMapLocationListener {

  final LocationManager manager;

  LocationChangeListener(LocationManager manager) {
    this.manager = manager;
  }

  @Override
  @Instrumented
  public void onLocationChanged(AMapLocation aMapLocation) {
    VdsAgent.onLocationChanged(this, aMapLocation);
    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
      manager.resolveLocationAsync(aMapLocation);
      manager.client.stopLocation();
    }
  }

}
