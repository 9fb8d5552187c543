/*
 * Stand-in for AMap's location SDK (com.amap.api.location), whose positioning and address lookup
 * ask AMap's servers, which can't be reached here. The device does the work: the newest last
 * known position of the system LocationManager's providers that the mode allows (GPS for the
 * device mode, network for battery saving, both for high accuracy), and its province and city
 * from the system Geocoder. Results reach the listener on the main thread, once or every
 * interval until stopLocation.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * locate runs on the main looper and reposts itself every interval until once clears started or
 * stopLocation removes it; each result comes from the providers' cached last fix, so no new
 * position is ever measured, unlike AMap's client, which locates the device afresh.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable locate = this::locate;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void locate() {
        if (!started) {
            return;
        }
        if (option.once) {
            started = false;
        } else {
            handler.postDelayed(locate, option.interval);
        }
        AMapLocation result = position();
        if (listener != null) {
            listener.onLocationChanged(result);
        }
    }

    private AMapLocation position() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return failure(12, "缺少定位权限");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (option.mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (option.mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        Location newest = null;
        for (String provider : providers) {
            Location known = manager.getLastKnownLocation(provider);
            if (known != null && (newest == null || known.getTime() > newest.getTime())) {
                newest = known;
            }
        }
        if (newest == null) {
            return failure(13, "定位失败，未获得位置信息");
        }
        AMapLocation result = new AMapLocation(newest);
        try {
            List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                result.setProvince(found.get(0).getAdminArea());
                result.setCity(found.get(0).getLocality());
            }
        } catch (IOException e) {
            return failure(4, "网络异常，地址解析失败");
        }
        return result;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation result = new AMapLocation("lbs");
        result.setErrorCode(code);
        result.setErrorInfo(info);
        return result;
    }
}
