package com.talreren.zartc.rtc_engine;

import android.os.Build;

import java.util.Locale;

/**
 * What the engine is told of the device.
 */
final class DeviceUtils {
    private DeviceUtils() {
    }

    static String getDeviceId() {
        return (Build.MANUFACTURER + "/" + Build.MODEL).toLowerCase(Locale.US);
    }

    static String getDeviceInfo() {
        return getDeviceId() + "/" + Build.PRODUCT + "/" + Build.DEVICE + "/" + Build.HARDWARE;
    }

    static String getSystemInfo() {
        return "Android/" + Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT;
    }

    /**
     * 0: hardware encoding from a texture (surface input, API 18 on); 1: software.
     */
    static int getRecommendedEncoderType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? 0 : 1;
    }
}
