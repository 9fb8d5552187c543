/*
 * Gathers details about the device, the app build and the network into one process-wide instance,
 * and caches them. It joins them into a slash-separated request-info string that carries a
 * per-call UUID and signature. Most string getters fetch on first use and keep any non-empty
 * result, while the network type, the API version and the UUID are produced on every call.
 * buildRequestInfo calls the getters in a fixed order, and that order sets each value's position
 * in the string.
 */
package com.za.youth.framework.info;

import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.za.youth.App;
import com.za.youth.util2.ChannelReader;
import com.talreren.base.util.NetworkUtil;
import com.talreren.lib.SignatureUtil;

import java.util.UUID;

public class ClientInfo {

    /**
     * ip address
     */
    private String ipAddress;
    /**
     * device id
     */
    private String deviceId;
    /**
     * android id
     */
    private String androidId;

    /**
     * application channel
     */
    private String channel;

    /**
     * application package name
     */
    private String packageName;

    /**
     * app version
     */
    private String appVersion;

    /**
     * os version
     */
    private String osVersion;

    /**
     * device model
     */
    private String deviceModel;

    /**
     * Network name
     */
    private String networkName;

    /**
     * screen width
     */
    private int screenWidth;

    /**
     * screen height
     */
    private int screenHeight;
    
    /**
     * instance
     */
    private static ClientInfo instance;

    /**
     * Get instance
     *
     * @return instance
     */
    public static synchronized ClientInfo getInstance() {
        // getInstance is synchronized, so two threads calling it at once cannot create two
        // instances.
        if (instance == null) {
            instance = new ClientInfo();
        }
        return instance;
    }

    /**
     * Hands conversion of the given NetworkInfo to NetworkUtil, with no caching.
     */
    public int toNetworkType(NetworkInfo info) {
        return NetworkUtil.toNetworkType(info);
    }

    private ClientInfo() {

    }

    public String getIpAddress() {
        // An empty value counts as not fetched, so an empty result is looked up again on the next
        // call. A null result is turned into an empty string, so this never returns null.
        if (TextUtils.isEmpty(ipAddress)) {
            ipAddress = NetworkUtil.getIpAddress(App.getAppContext());
            if (ipAddress == null) ipAddress = "";
        }
        return ipAddress;
    }

    public String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = NetworkUtil.getDeviceId(App.getAppContext());
        }
        return deviceId;
    }

    public String getAndroidId() {
        if (TextUtils.isEmpty(androidId)) {
            // Filled from ChannelReader.getChannelId.
            androidId = ChannelReader.getChannelId(App.getAppContext());
        }
        return androidId;
    }

    /**
     * Not cached, so each call reflects the connection at that moment.
     */
    public int getNetworkType() {
        return NetworkUtil.getNetworkType(App.getAppContext());
    }

    public String getPackageName() {
        if (TextUtils.isEmpty(packageName)) {
            packageName = App.getAppContext().getPackageName();
        }
        return packageName;
    }

    public String getDeviceModel() {
        if (TextUtils.isEmpty(deviceModel)) {
            // Brand and model joined by an underscore: brand X and model Y1 give X_Y1.
            deviceModel= Build.BRAND + "_" + Build.MODEL;
        }
        return deviceModel;
    }

    public String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public int getScreenHeight() {
        // Zero means not yet read. Height and width are cached separately, and each is read
        // through its own DisplayMetrics call.
        if (screenHeight == 0) {
            DisplayMetrics dm = NetworkUtil.getDisplayMetrics(App.getAppContext());
            screenHeight = dm.heightPixels;
        }
        return screenHeight;
    }

    public int getScreenWidth() {
        if (screenWidth == 0) {
            DisplayMetrics dm = NetworkUtil.getDisplayMetrics(App.getAppContext());
            screenWidth = dm.widthPixels;
        }
        return screenWidth;
    }

    public String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            channel = ChannelReader.getChannelVersion(App.getAppContext());
        }
        return channel;
    }

    /**
     * Fixed number that appears both in the request string and in the signed text.
     */
    public int getApiVersion() {
        return 17;
    }

    public String getOsVersion() {
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    public String getAppVersion() {
        if (TextUtils.isEmpty(appVersion)) {
            // This is the only place that sets the field, so once asked for, the version is always
            // 3.2.0.
            appVersion = "3.2.0";
        }
        return appVersion;
    }

    public String getNetworkName() {
        if (TextUtils.isEmpty(networkName)) {
            networkName = NetworkUtil.getNetworkName(App.getAppContext());
        }
        return networkName;
    }

    /**
     * Signs the app version, API version and UUID concatenated with no separators, with requestId
     * as the second argument. For example, version 3.2.0, API 17 and uuid abc give the text
     * 3.2.017abc.
     */
    public String generateSign(String uuid, String requestId) {
        return SignatureUtil.sign(getAppVersion() + getApiVersion() + uuid, requestId);
    }

    /**
     * Joins sixteen values with slashes in a fixed order. Values are not escaped, so a slash
     * inside one, for instance in a model name, adds an extra separator.
     */
    public String buildRequestInfo(String requestId) {
        // A new UUID is drawn on each call and used both in the string and in the signed text.
        String uuid = generateUuid();
        StringBuilder builder = new StringBuilder();
            // client type
            builder.append(getClientType())
                    .append("/")
                    // app version
                    .append(getAppVersion())
                    .append("/")
                    // api version
                    .append(getApiVersion())
                    .append("/")
                    // os version
                    .append(getOsVersion())
                    .append("/")
                    // device model
                    .append(getDeviceModel())
                    .append("/")
                    // device id
                    .append(getDeviceId())
                    .append("/")
                    // android id
                    .append(getAndroidId())
                    .append("/")
                    // channel
                    .append(getChannel())
                    .append("/")
                    // package name
                    .append(getPackageName())
                    .append("/")
                    // screen height
                    .append(getScreenHeight())
                    .append("/")
                    // screen width
                    .append(getScreenWidth())
                    .append("/")
                    // uuid
                    .append(uuid)
                    .append("/")
                    // network type
                    .append(getNetworkType())
                    .append("/")
                    // network name
                    .append(getNetworkName())
                    .append("/")
                    // sign
                    .append(generateSign(uuid, requestId))
                    .append("/")
                    // ip address
                    .append(getIpAddress());
        return builder.toString();
    }

    /**
     * Constant first value of the request string.
     */
    private String getClientType() {
        return "client";
    }
}
