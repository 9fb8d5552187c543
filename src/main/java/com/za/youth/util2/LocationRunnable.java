/*
 * Carries one location result and its manager onto a worker thread, where run calls parseLocation.
 */
package com.za.youth.util2;

import com.amap.api.location.AMapLocation;

/**
 * 在子线程中解析定位结果
 */
class LocationRunnable implements Runnable {

  final AMapLocation location;
  final LocationManager manager;

  LocationRunnable(LocationManager manager, AMapLocation location) {
    this.manager = manager;
    this.location = location;
  }

  @Override
  public void run() {
    manager.parseLocation(location);
  }


}
