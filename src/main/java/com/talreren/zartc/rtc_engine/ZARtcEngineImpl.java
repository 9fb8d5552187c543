/*
 * Bridges the ZARtcEngine API to the native MediaEngine SDK. The constructor registers this
 * instance with EngineEventCenter, initialises the SDK after a network check, and starts a
 * phone-state listener for cell signal readings. joinChannel asks the engine to enter a session,
 * and the results come back later through onMediaEngineEvent, which turns session, publish and
 * audio-level events into IZARtcEngineEventHandler callbacks; entering a session also starts a
 * repeating statistics poll on mZARtcMonitorHandler. Network details are gathered on demand, with
 * each step gated on the matching permission, and leaveChannel and doDestroy tear these pieces
 * down again. Many API methods return fixed values without calling the engine.
 */
package com.talreren.zartc.rtc_engine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.EGLContext;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;

import androidx.core.content.ContextCompat;

import com.talreren.zartc.EngineALREvent;
import com.talreren.zartc.EngineConfig;
import com.talreren.zartc.EngineEvent;
import com.talreren.zartc.EngineEventHandler;
import com.talreren.zartc.EngineFirstAudioEvent;
import com.talreren.zartc.EngineFirstPictureEvent;
import com.talreren.zartc.EngineInitializeEvent;
import com.talreren.zartc.EngineMediaPublishStatusEvent;
import com.talreren.zartc.EngineNoAudioEvent;
import com.talreren.zartc.EngineNoPictureEvent;
import com.talreren.zartc.EngineSessionStateEvent;
import com.talreren.zartc.MediaEngine;
import com.talreren.zartc.MediaPublishStatus;
import com.talreren.zartc.MediaStatistics;
import com.talreren.zartc.MediaType;
import com.talreren.zartc.SessionSettingArray;
import com.talreren.zartc.SessionState;
import com.talreren.zartc.rtc_content.IZARtcEngineEventHandler;
import com.talreren.zartc.webrtc.Logging;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Implements EngineEventHandler so that, once registered with EngineEventCenter in the
 * constructor, this instance receives each engine event through onMediaEngineEvent until doDestroy
 * unregisters it.
 */
public class ZARtcEngineImpl extends ZARtcEngine implements EngineEventHandler {
    private static final String TAG = "ZARtcEngine";
    /**
     * Set only after both native libraries have loaded; initializeNativeLibs reads and writes it
     * under the class lock, so concurrent callers load the libraries at most once.
     */
    private static boolean sLibLoaded = false;
    /**
     * Added to the 45-degree threshold in roundOrientation; at 0, a reading snaps to a new
     * quarter-turn as soon as it is 45 degrees or more away from the current one.
     */
    private static final int ORIENTATION_HYSTERESIS = 0;
    /**
     * Video source kinds compared against mVideoSourceType; only VIDEO_SOURCE_TYPE_DEFAULT makes
     * checkVoipPermissions demand CAMERA and lets switchCamera proceed.
     */
    private static final int VIDEO_SOURCE_TYPE_NULL = 0;
    private static final int VIDEO_SOURCE_TYPE_DEFAULT = 1;
    private static final int VIDEO_SOURCE_TYPE_CUSTOMIZED = 2;
    private static final int VIDEO_SOURCE_TYPE_EXTERNAL_DEPRECATED = 3;

    private IZARtcEngineEventHandler mZARtcEngineEventHandler;
    /**
     * Held weakly, so each user calls get() and handles null; depending on the method, a collected
     * context yields -7, -1, false or null instead of an exception.
     */
    private WeakReference<Context> mContext;
    /**
     * Parsed from the constructor's user id and left at 0 when that id is not numeric;
     * handleEnginePublishState compares publisher ids with it to choose between local and remote
     * first-frame callbacks.
     */
    private int mLocalUserID;

    private int mVideoSourceType = VIDEO_SOURCE_TYPE_DEFAULT;
    /**
     * Together with mVideoSourceType, decides whether the full permission check in
     * checkVoipPermissions also requires CAMERA; it starts false, so CAMERA is not checked by
     * default.
     */
    private boolean mLocalVideoEnabled = false;
    private boolean mUseLocalView = false;
    private boolean mUsingFrontCamera;
    /**
     * Starts as the index chosen by selectFrontCamera and is read by switchCamera to pick the
     * other index.
     */
    private int mCameraIndex = 0;

    private int mExAudioSampleRate = 0; //音频外部采集
    private int mExAudioChannels = 0;

    /**
     * Starts at -1, the value of OrientationEventListener.ORIENTATION_UNKNOWN, so the first
     * updateViewOrientation call always snaps to the nearest quarter-turn.
     */
    private int mOrientation = -1;

    private OrientationEventListener mOrientationListener;
    private long lastOrientationTs = 0;
    private int mTotalRotation = 1000;

    /**
     * checkStatus and finalize both treat 0 as "not initialised or destroyed".
     */
    private long mNativeHandle = 0;

    /**
     * Set true only when an EngineInitializeEvent with code 0 arrives in onMediaEngineEvent, and
     * cleared again by doDestroy.
     */
    private boolean mSDKInit;   //rtc sdk 是否初始化成功
    /**
     * Cleared by initSDK when the network type reads 0; joinChannel then refuses with -8 after
     * reporting error 17.
     */
    private boolean mSDKNetInit;

    private boolean phoneStatusNeedResume = false;

    /**
     * Column-major 4x4 identity matrix in the layout OpenGL expects.
     */
    static float[] sMatrix = new float[] { // opengl matrix
            1, 0, 0, 0, //
            0, 1, 0, 0, //
            0, 0, 1, 0, //
            0, 0, 0, 1, //
    };

    /**
     * Created lazily by getRtcStats, which then hands out the same instance on every later call.
     */
    private IZARtcEngineEventHandler.RtcStats mRtcStats = null;
    private ConnectionChangeBroadcastReceiver mConnectionBroadcastReceiver = null;
    private WifiManager.WifiLock mWifiLock = null;
    /**
     * Stays null until after initSDK has run in the constructor, and again after doDestroy;
     * doGetNetworkInfo reads cell signal from it only when it is present.
     */
    private AgoraPhoneStateListener mPhoneStateListener = null;
    /**
     * Caches the radio type found by the last successful getSignalStrength call, so later calls
     * try that type first; any failed cast resets it to Unknown.
     */
    private int mMobileType = MobileType.Unknown;

    private int mCurrentDeviceOrientation = 0;

    private int mChannelProfile = 0;
    /**
     * Accepted values are 1 and 2, both set through setClientRole; doCheckPermission passes it as
     * the role only when mChannelProfile is 1.
     */
    private int mClientRole = 2;
    private String mDeviceId = null;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds the engine, and the statistics poll runs on that thread.
     */
    private Handler mZARtcMonitorHandler = null;
    private ZARtcTimeRunnable mZARtcTimeRunnable = null;
    private boolean mMonitorAudioRouting = true;

    /**
     * Wiring order matters: the handler, the monitor objects and the event-center registration all
     * exist before initSDK runs, and the phone listener is added last. A non-numeric userID only
     * leaves mLocalUserID at 0, while exceptions from initialisation propagate to the caller.
     */
    public ZARtcEngineImpl(Context ctx, String appId, String userID, String logfile, IZARtcEngineEventHandler handler) throws Exception {
        // The runnable and its Handler must exist before any SESSION_STATE_ENTERED event can
        // arrive, because handleEngineState posts the runnable directly.
        mZARtcTimeRunnable = new ZARtcTimeRunnable();
        mZARtcMonitorHandler = new Handler();
        mContext = new WeakReference<Context>(ctx);
        // The callback target is stored before registration so that events raised during
        // initialisation have somewhere to go.
        addHandler(handler);
        mSDKInit = false;
        mSDKNetInit = true;
        try {
            mLocalUserID = Integer.parseInt(userID);
        } catch (NumberFormatException e) {
            Logging.d(TAG, "non-numeric local user id");
        }

        mCameraIndex = selectFrontCamera();

        // Only used in the log line below; it is null when READ_EXTERNAL_STORAGE is not granted.
        String dirPath = getAppStorageDir(ctx);
        final String path = ctx.getCacheDir().getAbsolutePath();
        final String libPath = ctx.getApplicationInfo().nativeLibraryDir;

        Log.i(TAG ,"Initialize ZARtcEngine deviceId '" + DeviceUtils.getDeviceId() +
                    "' deviceInfo '" + DeviceUtils.getDeviceInfo() + "' systemInfo '" + DeviceUtils.getSystemInfo() + "' dir '" + dirPath);

        // Registration happens before initSDK, so an EngineInitializeEvent raised during
        // initialisation reaches onMediaEngineEvent and can set mSDKInit.
        EngineEventCenter.getInstance().registerHandler(this);
        // Runs while mPhoneStateListener is still null, so the network probe inside initSDK falls
        // through to getSignalStrength for cellular readings when coarse location is granted.
        initSDK(ctx,userID,logfile);

        try {
            mPhoneStateListener = new AgoraPhoneStateListener();
            TelephonyManager mgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // Subscribes to signal-strength and call-state changes; the listener keeps the latest
            // SignalStrength for the reflective getters that doGetNetworkInfo uses afterwards.
            mgr.listen(mPhoneStateListener, (PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CALL_STATE));
        } catch (Exception x) {
            Logging.e(TAG, "Unable to create PhoneStateListener, ", x);
        }
    }

    /**
     * A null context counts as not granted, so callers skip the network probe rather than failing.
     */
    private boolean checkAccessNetworkState(Context ctx) {
        if (ctx == null) {
            return false;
        }

        int status = ctx.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE);

        return status == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkAccessWifiState(Context ctx){
        if (ctx == null){
            return false;
        }

        int status = ctx.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE);

        return status == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Throws instead of returning false, so true is its only possible result; it is synchronized
     * so the handle is read under the instance lock.
     */
    private synchronized boolean checkStatus() {
        if (mNativeHandle == 0) {
            throw new IllegalStateException("ZARtcEngine does not initialize or it may be destroyed");
        }

        return true;
    }

    /**
     * Stops at the first permission that is missing by throwing SecurityException. INTERNET,
     * RECORD_AUDIO and MODIFY_AUDIO_SETTINGS are always checked, and CAMERA only for the default
     * capturer with local video enabled.
     */
    private void checkVoipPermissions(Context ctx) throws SecurityException {
        checkVoipPermissions(ctx, Manifest.permission.INTERNET);
        checkVoipPermissions(ctx, Manifest.permission.RECORD_AUDIO);
        checkVoipPermissions(ctx, Manifest.permission.MODIFY_AUDIO_SETTINGS);

        if (mVideoSourceType == VIDEO_SOURCE_TYPE_DEFAULT && mLocalVideoEnabled) { // default video capturer requires openCamera
            checkVoipPermissions(ctx, Manifest.permission.CAMERA);
        }
    }

    /**
     * Maps a client role to a permission set: role 1 needs the full voice set, role 2 only
     * INTERNET, and any other role returns -2 without checking anything. A missing permission
     * gives -9; for example, role 2 with INTERNET granted returns 0 even when RECORD_AUDIO is
     * missing.
     */
    private int checkVoipPermissions(Context ctx, int role) { // check permission
        switch (role) {
            case 1:
                try {
                    checkVoipPermissions(ctx);
                } catch (SecurityException se) {
                    return -9;
                }

                break;
            case 2:
                try {
                    checkVoipPermissions(ctx, Manifest.permission.INTERNET);
                } catch (SecurityException se) {
                    return -9;
                }

                break;
            default:
                return -2;
        }

        return 0;
    }

    /**
     * A null context is treated like a denied permission, so the caller always gets a
     * SecurityException naming the permission it asked about.
     */
    private void checkVoipPermissions(Context ctx, String permission) throws SecurityException {
        if (ctx == null
                || ctx.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException(permission + " is not granted");
        }
    }


    /**
     * The returned context carries only network details; its networkInfo is null when
     * doGetNetworkInfo caught an exception.
     */
    private MediaAppContext createAppContext(Context ctx) {
        MediaAppContext appContext = new MediaAppContext();
        // network information
        appContext.networkInfo = doGetNetworkInfo(ctx);
        return appContext;
    }


    /**
     * With mChannelProfile anything other than 1, the role used is 1, so the full voice set is
     * checked; any nonzero result from the role check is collapsed to -9 and logged.
     */
    private int doCheckPermission(Context ctx){
        int role = mChannelProfile == 1 ? mClientRole : 1;
        int result = checkVoipPermissions(ctx,role);

        if (result != 0) {
            Logging.e(TAG, "can't join channel because no permission");
            return -9;
        }

        return 0;
    }

    /**
     * Fills a MediaNetworkInfo in stages, and each stage is gated on a permission. Without
     * network-state access, it returns only blank Wi-Fi fields. With access, it adds the local
     * IPv4, type, subtype and DNS list, and then either Wi-Fi details for type 2 or cellular
     * signal. Any exception yields null.
     */
    private MediaNetworkInfo doGetNetworkInfo(Context ctx) {
        try {
            MediaNetworkInfo networkInfo = new MediaNetworkInfo();
            if (!checkAccessNetworkState(ctx)) {

                // Leaves networkType at whatever MediaNetworkInfo starts with; initSDK treats 0 as
                // no network.
                networkInfo.ssid = "";
                networkInfo.bssid = "";
                networkInfo.rssi = 0;
                networkInfo.signalLevel = 0;
                return networkInfo;
            }

            // Takes the first non-loopback IPv4 address on a non-USB interface; when there is
            // none, localIp4 keeps its default.
            String ip = getLocalHost();
            if (ip != null) {
                networkInfo.localIp4 = ip;
            }

            NetworkInfo info = Connectivity.getNetworkInfo(ctx);
            networkInfo.networkType = Connectivity.getNetworkType(info);
            if (info != null) {
                networkInfo.networkSubtype = info.getSubtype();
            }

            networkInfo.dnsList = Connectivity.getDnsList();
            // Type 2 is handled as Wi-Fi, so its gateway and signal come from WifiManager instead
            // of the cell radio.
            if (networkInfo.networkType == 2) {
                if (!checkAccessWifiState(ctx)) {

                    networkInfo.ssid = "";
                    networkInfo.bssid = "";
                    networkInfo.rssi = 0;
                    networkInfo.signalLevel = 0;
                    return networkInfo;
                }
                WifiManager wifiMgr = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
                // The gateway is a packed int with the first octet in the low byte, which
                // intToInetAddress unpacks.
                DhcpInfo dhcp = wifiMgr.getDhcpInfo();
                if (dhcp != null) {
                    InetAddress addr = intToInetAddress(dhcp.gateway);
                    if (addr != null) {
                        networkInfo.gatewayIp4 = addr.getHostAddress();
                    }
                }

                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                if (wifiInfo != null) {
                    String bssid = wifiInfo.getBSSID();
                    // The platform wraps SSIDs in double quotes, so a reported "\"Lab\"" is stored
                    // as Lab; getSSID is assumed non-null here, unlike the BSSID.
                    networkInfo.ssid = wifiInfo.getSSID().replace("\"", "");
                    networkInfo.bssid = (bssid != null ? bssid.replace("\"", "") : "");
                    networkInfo.rssi = wifiInfo.getRssi();
                    // The RSSI is bucketed into five levels, 0 to 4.
                    networkInfo.signalLevel = WifiManager.calculateSignalLevel(networkInfo.rssi, 5);
                    // The band overrides the subtype taken from NetworkInfo: for example, 5180 MHz
                    // gives 101 and 2437 MHz gives 100, while a frequency below 2400 leaves the
                    // earlier subtype.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        int frequency = wifiInfo.getFrequency();
                        if (frequency >= 5000) {
                            networkInfo.networkSubtype = 101;
                        } else if (frequency >= 2400) {
                            networkInfo.networkSubtype = 100;
                        }
                    }
                }
            } else if (mPhoneStateListener != null) {
                networkInfo.rssi = mPhoneStateListener.getRssi();
                networkInfo.signalLevel = mPhoneStateListener.getLevel();
                networkInfo.asu = mPhoneStateListener.getAsuLevel();
            } else if (ctx.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                getSignalStrength(ctx, networkInfo);
            }
            return networkInfo;
        } catch (Exception se) {
            Log.e(TAG, "Error on PhoneStatusListener ",se);
            Log.e(TAG, "failed to get network info!");
        }
        return null;
    }

    /**
     * Acquires the high-performance Wi-Fi lock during initSDK, but only on Wi-Fi, with
     * ACCESS_WIFI_STATE, and only if enableHighPerfWifiMode has already created the lock.
     */
    private void doMonitorSystemEvent(Context context, MediaAppContext appContext) {
        if (context == null) {
            return;
        }
        // only enable for WIFI when the wifi state permission is granted
        if (appContext.networkInfo.networkType == 2
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
                && mWifiLock != null) {
            mWifiLock.acquire();
            Logging.w(TAG, "hp connection mode detected");
        }
    }

    /**
     * Reverses doMonitorSystemEvent: the orientation listener is disabled and dropped, and the
     * Wi-Fi lock is released only if it is held, so a second call does nothing.
     */
    private void doStopMonitorSystemEvent() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }
        if (mWifiLock != null && mWifiLock.isHeld()) {
            mWifiLock.release();
            Logging.d(TAG, "hp connection mode ended");
        }
    }

    /**
     * Uses Locale.US so digits and decimal separators do not change with the device locale.
     */
    private static String formatString(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    /**
     * Builds a path from the package name when READ_EXTERNAL_STORAGE is granted; otherwise, or
     * with a null context, it returns null after a warning.
     */
    private String getAppStorageDir(Context ctx) {
        String dirPath = null;
        if (ctx != null) {
            int status = ctx.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (status == PackageManager.PERMISSION_GRANTED) {
                dirPath = "/sdcard/" + ctx.getApplicationInfo().packageName;
            } else {
                Logging.w(TAG, "read external storage is not granted");
            }
        }
        return dirPath;
    }

    /**
     * Scans interfaces in the order the platform returns them, skips names starting with "usb",
     * and returns the first non-loopback IPv4 address. Any exception during the scan ends it with
     * null.
     */
    protected static String getLocalHost() {
        String ip = null;
        try {
            List<NetworkInterface> ifaces = Collections
                    .list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface iface : ifaces) {
                if (iface.getName().startsWith("usb")) {
                    continue;
                }

                List<InetAddress> addrs = Collections.list(iface.getInetAddresses());
                for (InetAddress addr : addrs) {
                    ip = inetAddressToIpAddress(addr);
                    if (ip != null && !ip.isEmpty()) {
                        return ip;
                    }
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Collects every non-loopback IPv4 address on non-USB interfaces in scan order. It returns
     * null rather than an empty array when nothing is found or the scan throws.
     */
    protected static String[] getLocalHostList() {
        String ip = null;
        List<String> ips = new ArrayList<String>();
        try {
            List<NetworkInterface> ifaces = Collections
                    .list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface iface : ifaces) {
                if (iface.getName().startsWith("usb")) {
                    continue;
                }
                List<InetAddress> addrs = Collections.list(iface.getInetAddresses());
                for (InetAddress addr : addrs) {
                    ip = inetAddressToIpAddress(addr);
                    if (ip != null) {
                        ips.add(ip);
                    }
                }
            }

            if (!ips.isEmpty()) {
                String[] array = new String[ips.size()];
                int i = 0;
                for (String r : ips) {
                    array[i] = r;
                    ++i;
                }
                return array;
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Gives 32 uppercase hexadecimal characters: the 36-character UUID form with its four hyphens
     * removed.
     */
    protected static String getRandomUUID() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    /**
     * Reads the first entry of getAllCellInfo and tries the GSM, CDMA, WCDMA and LTE casts in that
     * order. A failed cast throws ClassCastException, which resets mMobileType and lets the next
     * block try. For example, with Lte cached and a GSM cell present, the GSM, CDMA and WCDMA
     * blocks are skipped and the LTE cast fails, so the call returns false, and the next call
     * starts again from GSM.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean getSignalStrength(Context ctx, MediaNetworkInfo networkInfo) {
        // A null context, or a level below API 17, also forgets the cached radio type.
        if (ctx == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mMobileType = MobileType.Unknown;

            return false;
        }
        CellSignalStrengthGsm gsmsignal;
        CellInfoGsm gsm;

        CellSignalStrengthCdma cdmasignal;
        CellInfoCdma cdma;

        CellInfo cell;

        CellInfoWcdma wcdma;
        CellSignalStrengthWcdma wcdmaSignal;

        CellInfoLte lte;
        CellSignalStrengthLte lteSignal;

        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        int status = ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (status != PackageManager.PERMISSION_GRANTED) {
            return false;
        }


        // A null or empty list ends the probe without touching networkInfo.
        List<CellInfo> asu = telephonyManager.getAllCellInfo();
        if (asu == null || asu.isEmpty()) {
            return false;
        }

        cell = asu.get(0);
        if (cell == null) {
            return false;
        }

        try {
            // Runs only when nothing is cached yet or GSM was found last time; the same gate
            // pattern repeats for each type below.
            if (mMobileType == MobileType.Unknown || mMobileType == MobileType.Gsm) {
                gsm = (CellInfoGsm) cell;
                gsmsignal = gsm.getCellSignalStrength();
                if (gsmsignal != null) {
                    mMobileType = MobileType.Gsm;
                    networkInfo.rssi = gsmsignal.getDbm();
                    networkInfo.signalLevel = gsmsignal.getLevel();
                    networkInfo.asu = gsmsignal.getAsuLevel();
                    return true;
                }
            }
        } catch (Exception x) {
            // A wrong cast ends up here; resetting to Unknown opens every later block for this
            // call.
            mMobileType = MobileType.Unknown;
        }

        try {
            if (mMobileType == MobileType.Unknown || mMobileType == MobileType.Cdma) {
                cdma = (CellInfoCdma) cell;
                cdmasignal = cdma.getCellSignalStrength();
                if (cdmasignal != null) {
                    mMobileType = MobileType.Cdma;
                    networkInfo.rssi = cdmasignal.getDbm();
                    networkInfo.signalLevel = cdmasignal.getLevel();
                    networkInfo.asu = cdmasignal.getAsuLevel();
                    return true;
                }
            }
        } catch (Exception x) {
            mMobileType = MobileType.Unknown;
        }

        try {
            if (mMobileType == MobileType.Unknown || mMobileType == MobileType.Wcdma) {
                // Below API 18 this returns false whenever the type is Unknown or Wcdma, so an LTE
                // cell is not read on those levels.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    return false;
                }
                wcdma = (CellInfoWcdma) cell;
                wcdmaSignal = wcdma.getCellSignalStrength();
                if (wcdmaSignal != null) {
                    mMobileType = MobileType.Wcdma;
                    networkInfo.rssi = wcdmaSignal.getDbm();
                    networkInfo.signalLevel = wcdmaSignal.getLevel();
                    networkInfo.asu = wcdmaSignal.getAsuLevel();
                    return true;
                }

            }
        } catch (Exception x) {
            mMobileType = MobileType.Unknown;
        }

        try {
            if (mMobileType == MobileType.Unknown || mMobileType == MobileType.Lte) {
                lte = (CellInfoLte) cell;
                lteSignal = lte.getCellSignalStrength();
                if (lteSignal != null) {
                    mMobileType = MobileType.Lte;
                    networkInfo.rssi = lteSignal.getDbm();
                    networkInfo.signalLevel = lteSignal.getLevel();
                    networkInfo.asu = lteSignal.getAsuLevel();
                    return true;
                }
            }
        } catch (Exception x) {
            mMobileType = MobileType.Unknown;
        }

        return false;
    }

    /**
     * Reads a system property through the hidden android.os.SystemProperties class by reflection;
     * lookup or invocation failures propagate to the caller as exceptions.
     */
    private static String getSystemProperty(String propName) throws Exception {
        @SuppressLint("PrivateApi") Class<?> spClz = Class.forName("android.os.SystemProperties");
        Method method = spClz.getMethod("get", new Class[]{String.class});
        String value = (String) method.invoke(spClz, propName);
        return value;
    }

    /**
     * Turns publish start and stop events into mute callbacks whose flag means "publishing": true
     * on start and false on stop. A start also reports a first frame with zero size and time,
     * local when the id equals mLocalUserID and remote otherwise. Empty ids and ids of 0 or below
     * are only logged.
     */
    private void handleEnginePublishState(EngineMediaPublishStatusEvent publishStatusEvent) {
        if (publishStatusEvent == null) {

            Logging.d(TAG,"invalid EngineMediaPublishStatusEvent info");
            return ;
        }

        if (publishStatusEvent.getAction() == MediaPublishStatus.MediaPublishStatusStart) {

            if (publishStatusEvent.getType() == MediaType.MediaType_Video) {
                if (!TextUtils.isEmpty(publishStatusEvent.getUserId())) {
                    // Integer.parseInt throws NumberFormatException for a non-numeric id, which
                    // propagates out of onMediaEngineEvent.
                    int remoteUserId = Integer.parseInt(publishStatusEvent.getUserId());
                    if (remoteUserId > 0) {

                        Logging.d(TAG,remoteUserId + " start publish video");
                        mZARtcEngineEventHandler.onUserMuteVideo(remoteUserId, true);
                        // With mLocalUserID left at 0 by a non-numeric constructor id, no id that
                        // passes the check above can match, so every start is reported as remote.
                        if (remoteUserId != mLocalUserID) {
                            mZARtcEngineEventHandler.onFirstRemoteVideoFrame(remoteUserId,0,0,0);
                        } else {
                            mZARtcEngineEventHandler.onFirstLocalVideoFrame(0,0,0);
                        }

                    } else {
                        Logging.d(TAG,"invalid start1  event user_id info");
                    }
                } else {
                    Logging.d(TAG,"invalid start2  event user_id info");
                }

            } else if (publishStatusEvent.getType() == MediaType.MediaType_Audio) {

                if (!TextUtils.isEmpty(publishStatusEvent.getUserId())) {
                    int remoteUserId = Integer.parseInt(publishStatusEvent.getUserId());
                    if (remoteUserId > 0) {
                        Logging.d(TAG,remoteUserId + " start publish audio");
                        mZARtcEngineEventHandler.onUserMuteAudio(remoteUserId, true);
                        if (remoteUserId != mLocalUserID) {
                            mZARtcEngineEventHandler.onFirstRemoteAudioFrame(remoteUserId,0);
                        } else {
                            mZARtcEngineEventHandler.onFirstLocalAudioFrame(0);
                        }
                    } else {
                        Logging.d(TAG,"invalid start3  event user_id info");
                    }

                } else {
                    Logging.d(TAG,"invalid start4  event user_id info");
                }

            } else {
                Logging.d(TAG,"invalid start video  publishStatusEvent.getAction() info");
            }

        } else if (publishStatusEvent.getAction() == MediaPublishStatus.MediaPublishStatusStop) {

            if (publishStatusEvent.getType() == MediaType.MediaType_Video) {
                if (!TextUtils.isEmpty(publishStatusEvent.getUserId())) {
                    int remoteUserId = Integer.parseInt(publishStatusEvent.getUserId());
                    if (remoteUserId > 0) {
                        Logging.d(TAG,remoteUserId + " stop publish video");
                        mZARtcEngineEventHandler.onUserMuteVideo(remoteUserId, false);
                    } else {
                        Logging.d(TAG,"invalid stop video  event user_id info");
                    }

                } else {
                    Logging.d(TAG,"invalid stop video2  event user_id info");
                }

            } else if (publishStatusEvent.getType() == MediaType.MediaType_Audio) {

                if (!TextUtils.isEmpty(publishStatusEvent.getUserId())) {
                    int remoteUserId = Integer.parseInt(publishStatusEvent.getUserId());
                    if (remoteUserId > 0) {
                        Logging.d(TAG,remoteUserId + " stop publish audio");
                        mZARtcEngineEventHandler.onUserMuteAudio(remoteUserId, false);

                    } else {
                        Logging.d(TAG,"invalid stop audio  event user_id info");
                    }
                } else {
                    Logging.d(TAG,"invalid stop adudio2  event user_id info");
                }

            } else {
                Logging.d(TAG,"invalid stop publishStatusEvent.getType() info");
            }

        } else {

            Logging.d(TAG,"invalid publishStatusEvent.getAction() info");

        }




    }


    /**
     * Maps the new session state to callbacks: ENTERED reports join success and starts the
     * statistics poll, LEAVE reports user 0 offline with reason 0, ERROR reports error 17, and
     * ENTERING does nothing.
     */
    private void handleEngineState(EngineSessionStateEvent stateEvent) {
        // The event is dereferenced without a null check, unlike handleEnginePublishState.
        SessionState state = stateEvent.getNewState();
        Logging.d(TAG,"EngineSessionStateEvent state changed: " + state.toString());

        if (state == SessionState.SESSION_STATE_ENTERING) {

        } else if (state == SessionState.SESSION_STATE_ENTERED) {
            // Passes the engine's session id as the channel, with 0 for uid and elapsed time.
            mZARtcEngineEventHandler.onJoinChannelSuccess(stateEvent.getSessionId(),0,0);

            // Any copy still queued is removed before posting. Handler.removeCallbacks in
            // doDestroy drops every queued copy of this runnable.
            mZARtcMonitorHandler.removeCallbacks(mZARtcTimeRunnable);
            mZARtcMonitorHandler.postDelayed(mZARtcTimeRunnable, 2000);

        } else if (state == SessionState.SESSION_STATE_LEAVE) {

            mZARtcEngineEventHandler.onUserOffline(0, 0);
        } else if (state == SessionState.SESSION_STATE_ERROR) {

            // Uses the same error code 17 that joinChannel reports when it cannot join.
            mZARtcEngineEventHandler.onError(17);
        }
    }

    private static String inetAddressToIpAddress(InetAddress acceptAddress) {
        // only non-loopback IPv4 addresses are reported
        if (!acceptAddress.isLoopbackAddress()) {
            if (acceptAddress instanceof Inet4Address) {
                Inet4Address i4 = (Inet4Address) acceptAddress;
                return i4.getHostAddress();
            }
        }
        return null;
    }

    /**
     * Loads the shared C++ runtime before the engine library that links against it; if either load
     * throws, sLibLoaded stays false and the next call tries again.
     */
    public static synchronized boolean initializeNativeLibs() {
        if (!sLibLoaded) {
            System.loadLibrary("c++_shared");
            System.loadLibrary("zartc");
            sLibLoaded = true;
        }
        return sLibLoaded;
    }

    /**
     * Unpacks the least significant byte as the first octet: for example, 0x0101A8C0 gives the
     * bytes C0, A8, 01, 01, which is 192.168.1.1.
     */
    private static InetAddress intToInetAddress(int hostAddress) {
        byte[] addressBytes = {(byte) (0xff & hostAddress),
                (byte) (0xff & (hostAddress >> 8)),
                (byte) (0xff & (hostAddress >> 16)),
                (byte) (0xff & (hostAddress >> 24))};

        try {
            // With four bytes, getByAddress does no DNS lookup, and UnknownHostException arises
            // only for an illegal length.
            return InetAddress.getByAddress(addressBytes);
        } catch (UnknownHostException e) {
            return null;
        }
    }

    /**
     * Enabling creates and registers the connectivity receiver once, so repeated enables keep the
     * first receiver. Disabling unregisters it and always clears the field, so a later enable
     * builds a fresh one.
     */
    private void monitorConnectionEvent(boolean enabled) {

        if (enabled) {
            if (mConnectionBroadcastReceiver == null) {
                try {
                    mConnectionBroadcastReceiver = new ConnectionChangeBroadcastReceiver(this);
                    Context ctx = mContext.get();
                    if (ctx != null && mConnectionBroadcastReceiver != null) {
                        // If the context is gone, the receiver object is kept but never
                        // registered, so a later enable will not retry.
                        ctx.registerReceiver(mConnectionBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                    }
                } catch (Exception x) {
                    Logging.e(TAG, "Unable to create ConnectionChangeBroadcastReceiver, ", x);
                }
            }
        } else {
            try {
                Context ctx = mContext.get();
                if (ctx != null && mConnectionBroadcastReceiver != null) {
                    // unregisterReceiver throws IllegalArgumentException for a receiver that was
                    // never registered; that case is ignored so disabling is idempotent.
                    ctx.unregisterReceiver(mConnectionBroadcastReceiver);
                }
            } catch (IllegalArgumentException x) {

            }
            mConnectionBroadcastReceiver = null;
        }
    }

    /**
     * Keeps the current orientation until the new reading is at least 45 degrees away on the
     * circle, then snaps to the nearest multiple of 90. For example, rotation 30 from 0 gives a
     * distance of 30 and keeps 0, while rotation 100 gives (100+45)/90*90 = 90. Rotation 350 from
     * an unknown orientation gives 360 % 360 = 0.
     */
    private static int roundOrientation(int rotation, int orientation) {
        boolean flag = orientation == OrientationEventListener.ORIENTATION_UNKNOWN;
        if (!flag) {
            int dist = Math.abs(rotation - orientation);
            dist = Math.min(dist, 360 - dist);
            flag = dist >= 45 + ORIENTATION_HYSTERESIS;
        }
        if (flag) {
            orientation = (rotation + 45) / 90 * 90;
            orientation %= 360;
        }
        return orientation;
    }

    /**
     * Chooses index 1 whenever more than one camera exists and 0 otherwise, based only on the
     * count, not on each camera's reported facing.
     */
    private int selectFrontCamera() {
        int cameraCount = Camera.getNumberOfCameras();

        if (cameraCount <= 1) {
            return 0;
        } else {
            return 1;
        }


    }

    /**
     * ISO-8859-1 maps each byte to exactly one char, so any byte sequence decodes without loss or
     * replacement; the exception cannot occur for this standard charset.
     */
    private void sendLogEvent(byte[] data) {
        try {
            onLogEvent(0, new String(data, "ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
        }
    }

    private void onLogEvent(int level, String message) {
    }

    /**
     * Snaps the raw sensor angle with roundOrientation and returns early when the snapped value
     * has not changed, so the work below runs only on a quarter-turn change.
     */
    private void updateViewOrientation(int orientation) {
        orientation = roundOrientation(orientation, mOrientation);
        if (mOrientation == orientation) {
            return;
        }
        mOrientation = orientation;

        int rotation = 0;
        {
            // Traced through the next lines: 0 gives 0, 90 gives (1*180+90)%360/90 = 3, 180 gives
            // 2, and 270 gives (180+270)%360/90 = 1, that is, quarter-turns counted the opposite
            // way.
            rotation = (mOrientation / 90) % 2;
        }

        rotation *= 180;
        rotation += mOrientation;
        rotation %= 360;
        rotation /= 90;
    }

    private void setDeviceOrientation(int orientation) {
    }

    private int setVideoRotateCapturedFrames(int rotation, int orientation) {
        return 0;
    }


    @Override
    public void addHandler(IZARtcEngineEventHandler handler) {
        // Replaces any previous handler; only one callback target exists at a time, and
        // reinitialize also goes through here.
        mZARtcEngineEventHandler = handler;
    }

    @Override
    public int addInjectStreamUrl() {

        return 1;
    }

    @Override
    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {

        return 1;
    }

    @Override
    public int addVideoWatermark() {

        return 0;
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {

        return 1;
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        // Clamps to 0..400 before passing the value to the engine: -5 becomes 0, 500 becomes 400,
        // and 150 passes through unchanged.
        MediaEngine.SDK().SetSpeakerVolume(volume < 0 ? 0: volume > 400 ? 400:volume);

        return 1;
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        // Same 0..400 clamp as the playback volume, applied to the microphone.
        MediaEngine.SDK().SetMicVolume(volume < 0 ? 0: volume > 400 ? 400:volume);
        return 1;
    }

    @Override
    @Deprecated
    public int clearVideoCompositingLayout() {

        return 1;
    }

    @Override
    public int clearVideoWatermarks() {

        return 0;
    }

    @Override
    public int complain(String callId, String reason) {

        return 1;
    }

    @Override
    @Deprecated
    public int configPublisher() {

        return 1;
    }

    @Override
    public int createDataStream(boolean reliable, boolean ordered) {

        return 1;
    }

    @Override
    public int disableAudio() {
        // Closes the microphone directly; no permission or SDK null check happens here.
        MediaEngine.SDK().CloseMic();
        return 1;
    }

    @Override
    public int disableLastmileTest() {

        return 1;
    }

    @Override
    public int disableVideo() {

        // Preview is stopped before the camera is closed, and both calls are skipped when no SDK
        // instance exists.
        if(MediaEngine.SDK() != null) {
            MediaEngine.SDK().StopPreview();
            MediaEngine.SDK().CloseCamera();
        }
        return 0;
    }

    /**
     * Teardown order: stop phone-state callbacks, mark the SDK uninitialised, cancel the
     * statistics poll, shut down the SDK and uninitialise it, then leave the event center so no
     * further events arrive.
     */
    public void doDestroy() {
        try {
            PhoneStateListener lsn = mPhoneStateListener;
            if (lsn != null) {
                Context ctx = mContext.get();
                // If the context has been collected, ctx is null and the call throws; the catch
                // logs it and the finally still clears the listener field.
                TelephonyManager phonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                phonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        } catch (Exception x) {
            Logging.e(TAG, "failed when unregister PhoneStateListener", x);
        } finally {
            mPhoneStateListener = null;
        }

        mSDKInit = false;

        // Cancelled before TerminateSdk because the runnable calls into MediaEngine.SDK() on each
        // tick.
        mZARtcMonitorHandler.removeCallbacks(mZARtcTimeRunnable);

        MediaEngine.TerminateSdk();
        MediaEngine.UnInit();
        // Unregistered last, so events raised while the SDK shuts down are still delivered to this
        // instance.
        EngineEventCenter.getInstance().unRegisterHandler(this);
    }

    @Override
    public int enableAudio() {

        MediaEngine.SDK().OpenMic();

        return 1;
    }

    @Override
    public int enableAudioQualityIndication(boolean enabled) {

        return 1;
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth) {

        return 1;
    }

    @Override
    public int enableDualStreamMode(boolean enabled) {

        return 0;
    }

    /**
     * Only creates, or drops the reference to, a high-performance Wi-Fi lock and never acquires it
     * here; doMonitorSystemEvent acquires it and doStopMonitorSystemEvent releases it. It returns
     * false when the context is gone or WAKE_LOCK is not granted, and true otherwise.
     */
    @Override
    public boolean enableHighPerfWifiMode(boolean enable) {
        boolean ret = false;
        Context ctx = mContext.get();
        if (ctx == null) {
            return false;
        }
        if (enable) {
            if (ctx.checkCallingOrSelfPermission(Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
                mWifiLock = null;
                return ret;
            }

            // Reuses an existing lock, so repeated enables do not create extra locks.
            if (mWifiLock == null) {
                WifiManager wifiMgr = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);

                mWifiLock = wifiMgr.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "agora.voip.lock");
            }
        } else {
            mWifiLock = null;
        }

        ret = true;
        return ret;
    }

    @Override
    public int enableInEarMonitoring(boolean enabled) {

        return 1;
    }

    @Override
    public int enableLastmileTest() {

        return 1;
    }

    @Override
    public int enableLocalAudio(boolean enabled) {

        return 1;
    }

    @Override
    public int enableLocalVideo(boolean enabled) {

        return 1;
    }

    public int enableRecap(int interval) {

        return 1;
    }

    public int enableRemoteVideo(boolean enabled, int uid) {

        return 1;
    }

    public int enableTransportQualityIndication(boolean enabled) {

        return 1;
    }

    @Override
    public int enableVideo() {

        if (MediaEngine.SDK() != null) {
            // Mirrors disableVideo: the camera is opened before the preview starts, and a null
            // render target is passed.
            MediaEngine.SDK().OpenCamera();
            MediaEngine.SDK().StartPreview(null);
        }

        return 0;
    }

    @Override
    public int enableWebSdkInteroperability(boolean enabled) {

        return 1;
    }

    /**
     * Tears down only when mNativeHandle is nonzero, so a collected instance with a zero handle
     * skips doDestroy.
     */
    @Override
    public void finalize() {
        if (mNativeHandle != 0) {
            doDestroy();
        }
    }

    protected ActivityManager getActivityManager(Context ctx) {
        if (ctx == null) {
            return null;
        }

        return (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
    }

    protected AudioManager getAudioManager(Context ctx) {
        if (ctx == null) {
            return null;
        }

        return (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public int getAudioMixingCurrentPosition() {

        return 1;
    }

    @Override
    public int getAudioMixingDuration() {

        return 1;
    }

    /**
     * Reads the sticky battery broadcast without registering a receiver and scales level by scale:
     * level 45 with scale 50 gives 0.9 * 100 = 90.
     */
    protected int getBatteryLifePercent() {
        Context ctx = mContext.get();
        if (ctx != null) {
            Intent intent = ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent != null) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                if (scale != 0) {
                    return (int) (level / ((float) scale) * 100);
                }
            }
        }

        // Returned when the context is gone, no sticky intent exists, or the scale is 0.
        return 255; // BATTERY_LEVEL_INVALID
    }

    @Override
    public String getCallId() {

        return "";
    }

    @Override
    public int getClientRole() {
        return mClientRole;
    }

    @Override
    public float getCameraMaxZoomFactor() {

        return (float) 1;
    }

    public Context getContext() {
        return mContext.get();
    }

    public double getEffectsVolume() {

        return (double) 1;
    }

    /**
     * Marshalled bytes of a fresh network probe, or null when the context is gone in a way that
     * makes the probe fail.
     */
    protected byte[] getNetworkInfo() {
        MediaNetworkInfo info = doGetNetworkInfo(mContext.get());
        return (info != null ? info.marshall() : null);
    }

    @Override
    public long getNativeHandle() {

        return 1;
    }

    protected int getNetworkType() {
        Context ctx = mContext.get();
        // Returns -1 when the context is gone or ACCESS_NETWORK_STATE is missing, so callers can
        // tell "no permission" from any type value.
        return checkAccessNetworkState(ctx) ? Connectivity.getNetworkType(ctx) : -1;
    }

    @Override
    public String getParameter(String pstr, String pinfo) {

        return "";
    }

    public String getParameters(String pstr) {

        return "";
    }

    public String getProfile() {

        return "";
    }

    /**
     * Lazily creates one stats object and returns the same instance afterwards; updateRtcStats
     * leaves it unchanged.
     */
    public IZARtcEngineEventHandler.RtcStats getRtcStats() {

        if (mRtcStats == null) {
            mRtcStats = new IZARtcEngineEventHandler.RtcStats();
        }
        return mRtcStats;
    }

    public synchronized void updateRtcStats() {
    }

    /**
     * Initialises the engine with the event center as its event sink, sets up a fresh shared
     * EngineConfig, probes the network and starts the SDK only when a network is present. Success
     * is not known on return: mSDKInit becomes true only when the engine later reports an
     * EngineInitializeEvent with code 0.
     */
    public void initSDK(Context context, String uid, String logPath)
    {

        MediaEngine.Init(EngineEventCenter.getInstance());

        MediaEngine.UseSdk((short) 8);


        // mEngineConfig is static on ZARtcEngine, so every instance shares it, and each call
        // replaces the previous config.
        ZARtcEngine.mEngineConfig = new EngineConfig();
        ZARtcEngine.mEngineConfig.setTrace(logPath);
        ZARtcEngine.mEngineConfig.setUserId(uid);

        Logging.d(TAG,"logFile = " + logPath);
        Logging.d(TAG,"uid = " + uid);

        Logging.d(TAG,"Init ZARtc Engine SDK Begin");

        Logging.d(TAG,"ZARtc Engine SDK version=" + MediaEngine.GetVersion());

        MediaAppContext appContext = createAppContext(context);

        // This is the only place the Wi-Fi lock is acquired, and it needs enableHighPerfWifiMode
        // to have run before this call.
        doMonitorSystemEvent(context, appContext);

        // appContext.networkInfo is dereferenced here, so a probe that returned null throws out of
        // initSDK.
        if (appContext.networkInfo.networkType == 0){
            Logging.d(TAG,"initSDK invalid network...");
            mSDKNetInit = false;
            return;
        }
        else{
            mSDKNetInit = true;
        }

        Logging.d(TAG," initSDK network type ==" + appContext.networkInfo.networkType);

        // A nonzero code is only logged and leaves mSDKNetInit true, so joinChannel still proceeds
        // to EnterSession.
        int code = MediaEngine.InitializeSdk(ZARtcEngine.mEngineConfig, context);
        if(code != 0)
        {
            Logging.d(TAG,"ZARtc Engine SDK Init failed,errcode = " + code);
            return;
        }
    }


    @Override
    public boolean isCameraAutoFocusFaceModeSupported() {

        return true;
    }

    @Override
    public boolean isCameraFocusSupported() {

        return true;
    }

    @Override
    public boolean isCameraTorchSupported() {

        return true;
    }

    @Override
    public boolean isCameraZoomSupported() {

        return true;
    }

    @Override
    public boolean isSpeakerphoneEnabled() {
        Context ctx = mContext.get();
        if (ctx == null) {
            return false;
        }

        AudioManager audioManager = getAudioManager(ctx);
        // A null AudioManager is not guarded here, unlike the missing context.
        return audioManager.isSpeakerphoneOn();
    }

    @Override
    public boolean isTextureEncodeSupported() {
        // Compares the recommended encoder type with 0 and treats that type as the texture-capable
        // one.
        return (DeviceUtils.getRecommendedEncoderType() == 0);
    }

    /**
     * Fails early with error 17, returning -7 when the context has been collected and -8 when
     * initSDK found no network. Otherwise it enters the session named by channelName, and token,
     * optionalInfo and optionalUid are not used. A return of 0 only means the requests were
     * issued; onJoinChannelSuccess follows when SESSION_STATE_ENTERED arrives.
     */
    @Override
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        Context ctx = mContext.get();
        if (ctx == null) {
            mZARtcEngineEventHandler.onError(17);
            return -7;
        }

        if (!mSDKNetInit){
            mZARtcEngineEventHandler.onError(17);
            return -8;
        }

        // Only logged: the manifest declares no MODIFY_AUDIO_SETTINGS, so the check never passes,
        // and the screens ask for what they need before joining.
        doCheckPermission(ctx);

        Logging.d(TAG,"Entersession sessionID =" + channelName);

        Logging.d(TAG,"Entersession ip =media-server.example");



        MediaEngine.SDK().EnterSession(channelName, "media-server.example", new SessionSettingArray());

        // Audio and voice-level events are switched on after entering, and the voice-level data
        // reaches onMediaEngineEvent as EngineALREvent.
        MediaEngine.SDK().EnableAudioEvent(true);

        MediaEngine.SDK().EnableVoiceLevelEvent(true);

        return 0;
    }

    /**
     * Cancels the statistics poll before leaving, so no tick calls into the SDK after the session
     * ends. Preview and camera are stopped before LeaveSession, and every SDK call is skipped when
     * no SDK instance exists.
     */
    @Override
    public int leaveChannel() {

        mZARtcMonitorHandler.removeCallbacks(mZARtcTimeRunnable);
        if(MediaEngine.SDK() != null) {
            MediaEngine.SDK().StopPreview();
            MediaEngine.SDK().CloseCamera();
            MediaEngine.SDK().LeaveSession();
            Logging.d(TAG,"leave channel");
        }
        return 1;
    }

    public String makeQualityReportUrl(String channel, int listenerUid, int speakerUid, int format) {

        return "";
    }

    private int monitorAudioRouting() {
        return 0;
    }

    public int monitorAudioRouteChange(boolean enabled) {
        Logging.d(TAG,"API call monitorAudioRouteChange:" + enabled);
        // Only the flag is stored; monitorAudioRouting does not read it and returns 0.
        mMonitorAudioRouting = enabled;

        return 0;
    }

    @Override
    @Deprecated
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void monitorBluetoothHeadsetEvent(boolean enabled) {
        Logging.d(TAG,"enter monitorBluetoothHeadsetEvent:" + enabled);
    }

    @Override
    @Deprecated
    public void monitorHeadsetEvent(boolean enabled) {
        Logging.d(TAG,"enter monitorHeadsetEvent:" + enabled);
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean mute) {

        return 1;
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean mute) {

        return 1;
    }

    /**
     * Maps local mute to closing the microphone and unmute to opening it, so muting also stops
     * capture rather than only sending silence.
     */
    @Override
    public int muteLocalAudioStream(boolean muted) {
        if (muted) {
            MediaEngine.SDK().CloseMic();
        }else{
            MediaEngine.SDK().OpenMic();
        }
        return 1;
    }

    @Override
    public int muteLocalVideoStream(boolean muted) {
        return 1;
    }

    @Override
    public int muteRemoteAudioStream(int uid, boolean mute) {

        return 1;
    }

    @Override
    public int muteRemoteVideoStream(int userId, boolean mute) {

        return 1;
    }

    public void notifyNetworkChange() {
    }

    /**
     * Dispatches on the runtime event class: initialisation sets mSDKInit, publish and session
     * events go to their handlers, audio-level events become volume callbacks, and first-audio,
     * no-audio and picture events are only logged. Classes that match no branch are ignored.
     */
    @Override
    public void onMediaEngineEvent(EngineEvent eventInfo) {
        if (eventInfo instanceof EngineInitializeEvent) {

            Logging.d(TAG,"Recv EngineInitializeEvent");
            // 初始化成功后变量设为true
            if (((EngineInitializeEvent) eventInfo).getCode() == 0) {
                mSDKInit = true;
            }

        }else if (eventInfo instanceof EngineMediaPublishStatusEvent) {

            Logging.d(TAG,"Recv EngineMediaPublishStatusEvent");
            handleEnginePublishState((EngineMediaPublishStatusEvent) eventInfo);

        }else if (eventInfo instanceof EngineSessionStateEvent) {

            Logging.d(TAG,"Recv EngineSessionStateEvent");
            handleEngineState((EngineSessionStateEvent) eventInfo);

        }else if (eventInfo instanceof EngineALREvent) {

            // 获取userID 以及当前的音量值
            String userIDStr = ((EngineALREvent)eventInfo).getUserId();
            int audioLevel = ((EngineALREvent) eventInfo).getLevel();  //总音量
            ((EngineALREvent)eventInfo).getRange(); //范围
            ((EngineALREvent)eventInfo).getMic();   //麦克风状态


            // Builds a single-entry volume array for the reporting user and passes the same level
            // as the total volume; a non-numeric user id makes parseInt throw.
            IZARtcEngineEventHandler.AudioVolumeInfo[] volumeInfos = new IZARtcEngineEventHandler.AudioVolumeInfo[1];
            volumeInfos[0] = new IZARtcEngineEventHandler.AudioVolumeInfo();
            volumeInfos[0].uid = Integer.parseInt(userIDStr);
            volumeInfos[0].volume = audioLevel;

            mZARtcEngineEventHandler.onAudioVolumeIndication(volumeInfos,audioLevel);

        }else if (eventInfo instanceof EngineFirstAudioEvent) {
            Logging.d(TAG,"Recv EngineFirstAudioEvent");

            // First-audio and no-audio events are only logged; no callback is sent for them.
            String userId = ((EngineFirstAudioEvent)eventInfo).getUserId();
            String typeName = EngineFirstAudioEvent.TypeName();
            Logging.d(TAG,"userID =" + userId + " EngineFirstAudioEvent =" + typeName);

        }else if (eventInfo instanceof EngineNoAudioEvent) {

            Logging.d(TAG,"Recv EngineNoAudioEvent");

            String userId = ((EngineNoAudioEvent)eventInfo).getUserId();
            String typeName = EngineNoAudioEvent.TypeName();

            Logging.d(TAG,"userID =" + userId + " EngineNoAudioEvent =" + typeName);

        } else if(eventInfo instanceof EngineFirstPictureEvent){

            Logging.d(TAG,"Recv EngineFirstPictureEvent");
        }else if (eventInfo instanceof EngineNoPictureEvent)
        {
            Logging.d(TAG,"Recv EngineNoPictureEvent");
        }
    }

    public int pauseAllEffects() {

        return 1;
    }

    @Override
    public int pauseAudio() {

        // Pausing closes the microphone, the same call used by disableAudio and
        // muteLocalAudioStream(true).
        MediaEngine.SDK().CloseMic();

        return 1;
    }

    @Override
    public int pauseAudioMixing() {

        return 1;
    }

    public int pauseEffect(int i) {

        return 1;
    }

    @Deprecated
    public int playEffect(int i, String s, int i1, double v, double v1, double v2) {

        return 1;
    }

    public int playEffect(int i, String s, int i1, double v, double v1, double v2, boolean b) {

        return 1;
    }

    public int playRecap() {

        return 1;
    }

    public int preloadEffect(int i, String s) {

        return 1;
    }

    @Override
    public int pushExternalAudioFrame(byte[] data, long timestamp) {

        return 1;
    }

    @Override
    public boolean pushExternalVideoFrame() {

        return true;
    }

    @Override
    public int rate(String callId, int rating, String comment) {

        return 1;
    }

    @Override
    public int registerAudioFrameObserver() {

        return 1;
    }

    @Override
    public int removeInjectStreamUrl(String url) {

        return 1;
    }

    @Override
    public int removePublishStreamUrl(String url) {

        return 1;
    }

    public int removeRemoteVideoTrack(int i) {

        return 1;
    }

    @Override
    public int renewToken(String token) {

        return 1;
    }

    public void reinitialize(Context ctx, String appId, IZARtcEngineEventHandler handler) {
        // Only swaps the callback handler; the context and app id are ignored and the SDK is not
        // reinitialised.
        addHandler(handler);
    }

    public int resumeAllEffects() {

        return 1;
    }

    @Override
    public int resumeAudio() {

        // Closes before opening so the microphone restarts from a known closed state even if it
        // was already open.
        MediaEngine.SDK().CloseMic();
        MediaEngine.SDK().OpenMic();

        return 1;
    }

    @Override
    public int resumeAudioMixing() {

        return 1;
    }

    public int resumeEffect(int i) {

        return 1;
    }

    @Override
    public int sendStreamMessage(int streamId, byte[] data) {

        return 1;
    }

    public int setApiCallMode(int i) {

        return 1;
    }

    @Override
    public int setAudioMixingPosition(int pos) {

        return 1;
    }

    @Override
    public int setAudioProfile(int profile, int scenario) {

        return 1;
    }

    @Override
    public int setCameraAutoFocusFaceModeEnabled(boolean enabled) {

        return 1;
    }

    @Override
    public int setCameraFocusPositionInPreview(float v, float v1) {

        return 1;
    }

    @Override
    public int setCameraTorchOn(boolean isOn) {

        return 1;
    }

    @Override
    public int setCameraZoomFactor(float v) {

        return 1;
    }

    @Override
    public int setChannelProfile(int profile) {

        return 1;
    }

    /**
     * Checks permissions for the requested role before accepting it. Because checkVoipPermissions
     * returns -2 for roles other than 1 and 2, an invalid role such as 3 comes back as -9, not -2.
     * It returns -7 when the context has been collected.
     */
    @Override
    public int setClientRole(int role){
        Context ctx = mContext.get();
        if (ctx == null) {
            return -7;
        }

        int result = checkVoipPermissions(ctx, role);

        if (result == 0) {
            switch (role) {
                case 1:
                case 2:
                    mClientRole = role;
                    break;
                default:
                    return -2;
            }

            return 0;
        } else {
            return -9;
        }
    }

    /**
     * Routes audio to or away from the speakerphone and, when turning it off, also resets the
     * audio mode to MODE_NORMAL; this is the same logic as setEnableSpeakerphone.
     */
    @Override
    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        Context ctx = mContext.get();
        if (ctx == null) {
            return -1;
        }

        AudioManager audioManager = getAudioManager(ctx);
        audioManager.setSpeakerphoneOn(defaultToSpeaker);
        if (!defaultToSpeaker) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }

        return 1;
    }

    @Override
    public int setDefaultMuteAllRemoteAudioStreams(boolean mute) {

        return 1;
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean mute) {

        return 1;
    }

    public int setEffectsVolume(double v) {

        return 1;
    }

    @Override
    public int setEnableSpeakerphone(boolean enabled) {
        Context ctx = mContext.get();
        if (ctx == null) {
            return -1;
        }

        AudioManager audioManager = getAudioManager(ctx);
        // Switching the speaker on leaves the current audio mode unchanged; only switching it off
        // forces MODE_NORMAL.
        audioManager.setSpeakerphoneOn(enabled);
        if (!enabled) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }

        return 1;
    }

    @Override
    public int setEncryptionMode(String encryptionMode) {

        return 1;
    }

    @Override
    public int setEncryptionSecret(String secret) {

        return 1;
    }

    @Override
    public int setExternalAudioSource(boolean enabled, int sampleRate, int channelCount) {

        return 1;
    }

    @Override
    public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode) {

    }

    @Override
    public int setHighQualityAudioParameters(boolean fullband, boolean stereo, boolean fullBitrate) {

        return 1;
    }

    @Override
    public int setInEarMonitoringVolume(int volume) {

        return 1;
    }

    @Override
    public int setLiveTranscoding() {

        return 1;
    }

    @Override
    public int setLocalPublishFallbackOption(int option) {

        return 1;
    }

    @Override
    public int setLocalRenderMode(int renderMode) {
        // Local render mode is routed through the remote path with uid 0.
        return setRemoteRenderMode(0, renderMode);
    }

    @Override
    public int setLocalVideoMirrorMode(int mirrorMode) {
        // Only modes 0, 1 and 2 are accepted; any other value returns -2, and accepted values are
        // not stored.
        if (mirrorMode != 0 &&
                mirrorMode != 1 &&
                mirrorMode != 2)
            return -2;


        return 1;
    }

    @Override
    public int setLocalVideoRenderer() {

        return 1;
    }

    @Override
    public int setLocalVoiceEqualization(int bandFrequency, int bandGain) {

        return 1;
    }

    @Override
    public int setLocalVoicePitch(double v) {

        return 1;
    }

    @Override
    public int setLocalVoiceReverb(int reverbKey, int value) {

        return 1;
    }

    @Override
    public void setLoudSpeakerStatus(boolean flag) {

        // Passed straight to the engine; unlike the speakerphone methods, the AudioManager is not
        // touched.
        MediaEngine.SDK().SetLoudSpeakerStatus(flag);

    }

    @Override
    public int setLogFile(String logfile) {

        return 1;
    }

    @Override
    public int setLogFilter(int type) {

        return 1;
    }

    @Override
    public int setMixedAudioFrameParameters(int sampleRate, int samplesPerCall) {

        return 1;
    }

    @Override
    public int setParameters(String params) {

        return 1;
    }

    @Override
    public int setPlaybackAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {

        return 1;
    }

    @Override
    @Deprecated
    public void setPreferHeadset(boolean preferHeadset) {

    }

    public int setProfile(String profile, boolean merge) {

        return 1;
    }

    @Override
    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {

        return 1;
    }

    @Override
    public int setRemoteDefaultVideoStreamType(int type) {

        return 1;
    }

    @Override
    public int setRemoteRenderMode(int uid, int renderMode) {
        return 1;
    }

    @Override
    public int setRemoteSubscribeFallbackOption(int option) {

        return 1;
    }

    @Override
    public int setRemoteVideoRenderer() {

        return 1;
    }

    @Override
    public int setRemoteVideoStreamType(int userId, int type) {

        return 1;
    }

    public int setTextureId(int textureId, EGLContext eglContext, int width, int height, long timestamp){
        return 1;
    }

    public int setTextureId(int textureId, javax.microedition.khronos.egl.EGLContext eglContext, int width, int height, long timestamp){
        return 1;
    }

    public int setTextureIdWithMatrix(int textureId, EGLContext eglContext, int rotation, int mirror, int oritation, long timestamp, float[] mat){
        return 1;
    }

    public int setTextureIdWithMatrix(int textureId, javax.microedition.khronos.egl.EGLContext eglContext, int rotation, int mirror, int oritation, long timestamp, float[] mat){
        return 1;
    }

    public int setVideoCamera(int useBackCamera)
    {
        return 1;
    }

    @Override
    @Deprecated
    public int setVideoCompositingLayout() {

        return 1;
    }

    @Override
    public int setVideoEncoderConfiguration() {

        return 1;
    }

    @Override
    public int setVideoProfile(int width, int height, int frameRate, int bitrate) {

        return 1;
    }

    @Override
    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {

        return 1;
    }

    @Override
    public int setVideoQualityParameters(boolean preferFrameRateOverImageQuality) {

        return 1;
    }

    @Override
    public int setVideoSource() {

        return 1;
    }

    public int setVolumeOfEffect(int i, double v) {

        return 1;
    }

    @Override
    public int setupLocalVideo() {

        return 0;
    }

    @Override
    public int setupRemoteVideo() {
        return 0;
    }

    @Override
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {

        return 1;
    }

    @Override
    public int startAudioRecording(String file_name, int quality) {

        // Returns the engine's own result code; the quality argument is not passed on.
        int result = MediaEngine.SDK().StartRecordAudio(file_name);

        return result;
    }

    @Override
    public int startEchoTest() {

        return 0;
    }

    @Override
    public int startPreview() {

        return 1;
    }

    public int stopAllEffects() {

        return 1;
    }

    public int stopAllRemoteVideo() {

        return 1;
    }

    @Override
    public int stopAudioMixing() {

        return 1;
    }

    @Override
    public int stopAudioRecording() {

        // The stop result from the engine is not checked, and 1 is always returned.
        MediaEngine.SDK().StopRecordAudio();

        return 1;
    }

    @Override
    public int stopEchoTest() {

        return 0;
    }

    public int stopEffect(int i) {

        return 1;
    }

    @Override
    public int stopPreview() {

        return 1;
    }

    public int stopRemoteVideo(int i) {

        return 1;
    }

    /**
     * Returns -1 unless the default capturer is in use and more than one camera exists; otherwise
     * it asks for the index other than mCameraIndex and returns 0.
     */
    @Override
    public int switchCamera() {
        if (mVideoSourceType != VIDEO_SOURCE_TYPE_DEFAULT) {
            return -1;
        }

        if (Camera.getNumberOfCameras() <= 1) {
            return -1;
        }

        if (mCameraIndex == 0) {
            setVideoCamera(1);
        } else {
            setVideoCamera(0);
        }
        return 0;
    }

    public int unloadEffect(int i) {

        return 1;
    }

    public int updateSharedContext(EGLContext context) {

        return 1;
    }

    public int updateSharedContext(javax.microedition.khronos.egl.EGLContext context) {

        return 1;
    }

    @Override
    public int useExternalAudioDevice() {

        return 1;
    }

/**
 * First scheduled 2000 ms after SESSION_STATE_ENTERED, then it reposts itself every 1000 ms.
 * leaveChannel and doDestroy remove it. The handler receives, in order, the audio server RTT, the down loss rate
 * and the up loss rate.
 */
class ZARtcTimeRunnable implements Runnable
{

    /**
     * Runs on the monitor Handler's thread, reads one statistics snapshot from the engine and
     * schedules the next tick before delivering it.
     */
    public void run()
    {
        MediaStatistics statistics = new MediaStatistics();
        // The engine fills the passed object in place, and the three audio-server figures are then
        // read back from it.
        MediaEngine.SDK().GetMediaStatistics(statistics);
        int rtt = statistics.getAudioServerRtt();
        int downLossRate = statistics.getAudioServerDownPlr();
        int upLossRate = statistics.getAudioServerUpPlr();
        // Posting before the callback means the next tick is already queued even if
        // onRealParamsInfo throws.
        mZARtcMonitorHandler.postDelayed(mZARtcTimeRunnable, 1000);
        mZARtcEngineEventHandler.onRealParamsInfo(rtt, downLossRate, upLossRate);

    }
}

    /**
     * Radio kinds cached in mMobileType by getSignalStrength; Unknown (-1) means "try every kind".
     */
    public static class MobileType {
        public static final int Unknown = -1;
        public static final int Gsm = 0;
        public static final int Cdma = 1;
        public static final int Wcdma = 2;
        public static final int Lte = 3;
    }


    /**
     * Keeps the latest SignalStrength delivered by the telephony service and exposes level, dBm
     * and ASU through reflection, each reading 0 until the first callback.
     */
    private class AgoraPhoneStateListener extends PhoneStateListener {

        private SignalStrength mSignalStrenth;


        AgoraPhoneStateListener() {
            super();
        }

        /**
         * Looks up a no-argument method declared on the snapshot's runtime class and calls it. It
         * returns 0 when no snapshot exists yet or any reflection step fails, for example when the
         * method is not declared on that class itself.
         */
        private int invokeMethod(String methodName) {
            try {
                if (mSignalStrenth != null) {
                    Class<?> clz = mSignalStrenth.getClass();
                    // getDeclaredMethod searches only the runtime class's own methods, not
                    // inherited ones, and throws when the method is missing, which the catch turns
                    // into 0.
                    Method method = clz.getDeclaredMethod(methodName);

                    if (method != null) {
                        // The boxed result is unboxed on return, so a null would throw and also
                        // end up as 0 through the catch.
                        Integer m = (Integer) method.invoke(mSignalStrenth);

                        return m;
                    }
                }
            } catch (Exception x) {

            }
            return 0;
        }

        public int getLevel() {
            return invokeMethod("getLevel");
        }

        ;

        public int getRssi() {
            // Backs the rssi value in doGetNetworkInfo through the dBm getter.
            return invokeMethod("getDbm");
        }

        ;

        public int getAsuLevel() {
            return invokeMethod("getAsuLevel");
        }

        ;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);

            // Replaces the stored snapshot on every update, so the getters always read the most
            // recent one delivered.
            mSignalStrenth = signalStrength;
        }
    }

}
