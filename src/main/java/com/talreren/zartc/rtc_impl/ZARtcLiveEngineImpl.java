/*
 * Wraps a single ZARtcEngine instance behind the IZARtcLiveEngine interface. iniZARTCEngine must
 * run first: it builds the event relay, picks a log file path and creates the engine. Until then,
 * or after destroy clears the engine, every engine-backed call is skipped and returns a default,
 * -1 for most int results and 2 for getClientRole. Listener registration goes through the relay
 * created at initialization, so it only takes effect afterwards. Other calls pass their arguments
 * straight to the engine and return its result, logging either before the call or only when the
 * engine is missing.
 */
package com.talreren.zartc.rtc_impl;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.talreren.zartc.EngineConfig;
import com.talreren.zartc.rtc_content.IZARtcLiveEngine;
import com.talreren.zartc.rtc_content.ZARtcEventHandler;
import com.talreren.zartc.rtc_engine.ZARtcEngine;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ZARtcLiveEngineImpl implements IZARtcLiveEngine {
    private static final String TAG = "ZARtcEngine";
    private boolean mVideoFrameConsumerReady;
    private int mCameraOrientation;
    /**
     * Null before iniZARTCEngine and after destroy. Every wrapper checks it, which is why calls on
     * an uninitialized instance return defaults instead of throwing.
     */
    private ZARtcEngine mZARtcEngine;
    private Context mContext;
    /**
     * Created once and kept across destroy, so a listener set before destroy stays attached to the
     * engine that the next iniZARTCEngine creates.
     */
    private ZALiveMessageEventHandler mLiveMessageEventHandler;
    /**
     * Read by joinChannel, startPreview and stopPreview. When true, the preview calls return -1
     * without reaching the engine, and joinChannel calls setRtcVideoSource before joining.
     */
    private boolean isFUCapture = false;

    /**
     * Chooses the log folder and appends a fixed subfolder to it. The app's external files
     * directory is used when external storage is mounted and that directory is available;
     * otherwise the internal files directory is used.
     */
    private String getLogDir(Context context) {
        String logPath;
        logPath = context.getFilesDir().getAbsolutePath();
        String storageDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (context.getExternalFilesDir(null) != null) {
                storageDir = context.getExternalFilesDir(null).getAbsolutePath();
            }
        }
        // A null or empty external path keeps the internal path chosen above.
        if (!TextUtils.isEmpty(storageDir)) {
            logPath = storageDir;
        }
        File appDir = new File(logPath + File.separator + "agoralog");
        // The result of mkdirs is not checked; the path is returned either way and handed on to
        // the engine.
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        return appDir.getAbsolutePath();
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {
        int result = -1;
        if (mZARtcEngine != null) {
            Log.d(TAG, "adjustAudioMixingVolume" + volume);
            result = mZARtcEngine.adjustAudioMixingVolume(volume);
        }
        return result;
    }

    @Override
    public SurfaceView createLocalRendererView(Context context) {
        // Delegates with a null mirror array, so both overloads give the same result.
        return createLocalRendererView(context, null);
    }

    @Override
    public SurfaceView createRemoteRendererView(Context context) {
        return createRemoteRendererView(context, null);
    }

    @Override
    public void destroy() {
        // If releaseCameraRender or the static destroy throws, the exception is printed and
        // mZARtcEngine keeps its old value, so the guarded calls still reach that instance.
        try {
            releaseCameraRender();
            // mZARtcEngine is cleared after this, so the null guards elsewhere skip the calls and
            // iniZARTCEngine creates a new engine.
            ZARtcEngine.destroy();
            mZARtcEngine = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "destroy");
    }

    @Override
    public int disableAudio() {
        // The disable methods log only when the engine is missing, so a log line here means the
        // call was dropped and -1 returned.
        int result = -1;
        if (mZARtcEngine != null) {
            result = mZARtcEngine.disableAudio();
        } else {
            Log.d(TAG, "disableAudio");
        }
        return result;
    }

    @Override
    public int disableVideo() {
        int result = -1;
        if (mZARtcEngine != null) {
            result = mZARtcEngine.disableVideo();
        } else {
            Log.d(TAG, "disableVideo");
        }
        return result;
    }

    @Override
    public int enableAudio() {
        int result = -1;
        if (mZARtcEngine != null) {
            Log.d(TAG, "enableAudio");
            result = mZARtcEngine.enableAudio();
        }
        return result;
    }

    @Override
    public void enableAudioVolumeIndication(int interval, int smooth) {
        if (mZARtcEngine != null) {
            Log.d(TAG, "enableAudioVolumeIndication:" + interval + ":" + smooth);
            mZARtcEngine.enableAudioVolumeIndication(interval, smooth);
        }
    }

    @Override
    public void enableDualStreamMode(boolean enabled) {
        if (mZARtcEngine != null) {
            Log.d(TAG, "muteRemoteVideoStream:" + enabled);
            mZARtcEngine.enableDualStreamMode(enabled);
        }
    }

    @Override
    public int enableLocalVideo(boolean enabled) {
        int result = -1;
        if (mZARtcEngine != null) {
            result = mZARtcEngine.enableLocalVideo(enabled);
        } else {
            Log.d(TAG, "enableLocalVideo:" + enabled);
        }
        return result;
    }

    @Override
    public int enableVideo() {
        int result = -1;
        if (mZARtcEngine != null) {
            Log.d(TAG, "enableVideo");
            result = mZARtcEngine.enableVideo();
        }
        return result;
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        int position = -1;
        if (mZARtcEngine != null) {
            Log.d(TAG, "getAudioMixingCurrentPosition");
            position = mZARtcEngine.getAudioMixingCurrentPosition();
        }
        return position;
    }

    @Override
    public int getAudioMixingDuration() {
        int duration = -1;
        if (mZARtcEngine != null) {
            Log.d(TAG, "getAudioMixingDuration");
            duration = mZARtcEngine.getAudioMixingDuration();
        }
        return duration;
    }

    @Override
    public int getClientRole() {
        // 2 is what callers get when there is no engine to ask.
        int role = 2;
        if (mZARtcEngine != null) {
            Log.d(TAG, "getClientRole");
            role = mZARtcEngine.getClientRole();
        }
        return role;
    }

    public EngineConfig getEngineConfig() {
        // Returns the engine class's static configuration only while an instance exists; otherwise
        // null, even if the static field is set.
        EngineConfig config = null;
        if (mZARtcEngine != null) {
            Log.d(TAG, "pauseAudioMixing");
            config = ZARtcEngine.mEngineConfig;
        }
        return config;
    }

    public ZARtcEngine getRtcEngine() {
        // May return null before initialization or after destroy, so callers must check before
        // use.
        return mZARtcEngine;
    }

    @Override
    public void isFUCapture(boolean isFUCapture) {
        // Only logs the argument; the field of the same name keeps its value.
        Log.d(TAG, "isFUCapture: " + isFUCapture);
    }

    @Override
    public boolean iniZARTCEngine(Context context, String appId, String userId) {
        // Stores the application context of whatever context is passed, on every call, even when
        // the engine already exists.
        mContext = context.getApplicationContext();
        // Creation happens once. Later calls ignore the new appId and userId and still
        // return true.
        if (mZARtcEngine == null) {
            // Reused if it already exists, so a listener attached to it survives destroy followed
            // by re-initialization.
            if (mLiveMessageEventHandler == null) {
                mLiveMessageEventHandler = new ZALiveMessageEventHandler();
            }

            // The log file name joins an hour stamp in yyyyMMddHH format, an underscore and the
            // current epoch milliseconds. Two creations in the same hour therefore differ by their
            // millisecond part unless they fall in the same millisecond.
            String tempIDStamp = new SimpleDateFormat("yyyyMMddHH", Locale.getDefault()).format(new Date());

            String fileName = getLogDir(mContext) + File.separator + tempIDStamp + "_" + System.currentTimeMillis();
            try {
                // The caller's context, not the stored application context, is passed to the
                // engine. On an exception the field stays null and false is returned, so a later
                // call retries creation.
                mZARtcEngine = ZARtcEngine.create(context, appId, userId, fileName, mLiveMessageEventHandler);
                Log.d(TAG, ZARtcEngine.getSdkVersion());
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "iniZARTCEngine:createFailed!!");
                return false;
            }
            Log.d(TAG, "iniZARTCEngine:create");
        }
        // Only whether appId was set is logged: a non-null value prints *** and a null value
        // prints null.
        Log.d(TAG, "iniZARTCEngine vendorKey:" + (appId != null ? "***" : null));
        return true;
    }

    @Override
    public int joinChannel(String appId, String channelID, String userID, int joinType) {
        // The appId is passed again here, separately from the one given at initialization; without
        // an engine the result is -1 and nothing is logged.
        int result = -1;
        if ((mZARtcEngine != null)) {
            // When isFUCapture is true, the video source setup runs before the join request.
            if (isFUCapture) {
                setRtcVideoSource();
            }
            Log.d(TAG, "joinChannel" + appId + ":" + channelID);
            result = mZARtcEngine.joinChannel(appId, channelID, userID, joinType);
        }
        return result;
    }

    @Override
    public void leaveChannel() {
        if (mZARtcEngine != null) {
            mZARtcEngine.leaveChannel();
        }
        Log.d(TAG, "leaveChannel");
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean muted) {
        int result = -1;
        if (mZARtcEngine != null) {
            Log.d(TAG, "muteAllRemoteAudioStreams:" + muted);
            result = mZARtcEngine.muteAllRemoteAudioStreams(muted);
        }
        return result;
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean muted) {
        int result = -1;
        if (mZARtcEngine != null) {
            result = mZARtcEngine.muteAllRemoteVideoStreams(muted);
        } else {
            Log.d(TAG, "muteAllRemoteVideoStreams");
        }
        return result;
    }

    @Override
    public int muteLocalAudioStream(boolean muted) {
        int result = -1;
        if (mZARtcEngine != null) {
            result = mZARtcEngine.muteLocalAudioStream(muted);
        } else {
            Log.d(TAG, "muteLocalAudioStream:" + muted);
        }
        return result;
    }

    @Override
    public int muteLocalVideoStream(boolean muted) {
        int result = -1;
        if (mZARtcEngine != null) {
            Log.d(TAG, "muteLocalVideoStream:" + muted);
            result = mZARtcEngine.muteLocalVideoStream(muted);
        }
        return result;
    }

    @Override
    public int muteRemoteAudioStream(int uid, boolean muted) {
        int result = -1;
        if (mZARtcEngine != null) {
            Log.d(TAG, "muteRemoteAudioStream:" + uid + ":" + muted);
            result = mZARtcEngine.muteRemoteAudioStream(uid, muted);
        }
        return result;
    }

    @Override
    public int muteRemoteVideoStream(int uid, Boolean muted) {
        int result = -1;
        if (mZARtcEngine != null) {
            Log.d(TAG, "muteRemoteVideoStream:" + uid + ":" + muted);
            result = mZARtcEngine.muteRemoteVideoStream(uid, muted);
        }
        return result;
    }

    @Override
    public int pauseAudioMixing() {
        int result = -1;
        if (mZARtcEngine != null) {
            Log.d(TAG, "pauseAudioMixing");
            result = mZARtcEngine.pauseAudioMixing();
        }
        return result;
    }

    @Override
    public void registerPacketProcessing() {
        if (mZARtcEngine != null) {
            Log.d(TAG, "registerPacketProcessing");
            // Sends two JSON parameter strings to the engine in this order. Their return values
            // are discarded, so this method reports no failure.
            mZARtcEngine.setParameters("{\"che.audio.chorus.mode\":true}");
            mZARtcEngine.setParameters("{\"che.audio.specify.codec\":\"OPUSFB\"}");
        }
    }

    @Override
    public int resumeAudioMixing() {
        int result = -1;
        if (mZARtcEngine != null) {
            Log.d(TAG, "resumeAudioMixing");
            result = mZARtcEngine.resumeAudioMixing();
        }
        return result;
    }

    @Override
    public int setAudioMixingPosition(int pos) {
        int result = -1;
        if (mZARtcEngine != null) {
            Log.d(TAG, "setAudioMixingPosition");
            result = mZARtcEngine.setAudioMixingPosition(pos);
        }
        return result;
    }

    @Override
    public int setAudioProfile(int profile, int scenario) {
        int result = -1;
        if (mZARtcEngine != null) {
            Log.d(TAG, "setAudioProfile" + profile + "|" + scenario);
            result = mZARtcEngine.setAudioProfile(profile, scenario);
        }
        return result;
    }

    @Override
    public void setChannelProfile(int profile) {
        if (mZARtcEngine != null) {
            Log.d(TAG, "setChannelProfile:" + profile);
            mZARtcEngine.setChannelProfile(profile);
        }
    }

    @Override
    @Deprecated
    public void setClientRole(int role, String permissionKey) {
        // permissionKey is ignored; this makes the same engine call as setClientRole(int).
        if (mZARtcEngine != null) {
            Log.d(TAG, "setClientRole");
            mZARtcEngine.setClientRole(role);
        }
    }

    @Override
    public int setDefaultAudioRouteToSpeakerPhone(boolean speakerPhone) {
        int result = -1;
        if (mZARtcEngine != null) {
            Log.d(TAG, "setDefaultAudioRouteToSpeakerPhone" + speakerPhone);
            result = mZARtcEngine.setDefaultAudioRoutetoSpeakerphone(speakerPhone);
        }
        return result;
    }

    @Override
    public void setEnableSpeakerphone(boolean enabled) {
        if (mZARtcEngine != null) {
            mZARtcEngine.setEnableSpeakerphone(enabled);
        }
        Log.d(TAG, "setEnableSpeakerphone:" + enabled);
    }

    @Override
    public void setEngineEventHandlerView(ZARtcEventHandler listener) {
        // Before iniZARTCEngine the relay does not exist, so a listener passed then is dropped
        // without notice and must be set again after initialization.
        if (mLiveMessageEventHandler != null) {
            Log.d(TAG, "setEngineEventHandlerView");
            mLiveMessageEventHandler.setEngineEventHandlerView(listener);
        }
    }

    @Override
    @Deprecated
    public int setHighQualityAudioParameters(boolean fullband, boolean stereo, boolean fullBitrate) {
        int result = -1;
        if (mZARtcEngine != null) {
            Log.d(TAG, "setHighQualityAudioParameters" + fullband + "|" + stereo + "|" + fullBitrate);
            result = mZARtcEngine.setHighQualityAudioParameters(fullband, stereo, fullBitrate);
        }
        return result;
    }

    @Override
    public int setLocalRenderMode(int mode) {
        int result = -1;
        if (mZARtcEngine != null) {
            Log.d(TAG, "setLocalRenderMode:" + mode);
            result = mZARtcEngine.setLocalRenderMode(mode);
        }
        return result;
    }

    @Override
    public int setLogFile(String filePath) {
        int result = -1;
        if (mZARtcEngine != null) {
            result = mZARtcEngine.setLogFile(filePath);
        } else {
            Log.d(TAG, "setLogFile");
        }
        return result;
    }

    public void setLoudSpeakerStatus(boolean enable) {
        // Makes the same engine call as setSpeakerphoneStatus; the two differ only in whether the
        // log line is written before the call or unconditionally after it.
        if (mZARtcEngine != null) {
            Log.d(TAG, "setLoudSpeakerStatus" + enable);
            mZARtcEngine.setLoudSpeakerStatus(enable);
        }
    }

    @Override
    public int setRemoteRenderMode(int uid, int mode) {
        int result = -1;
        if (mZARtcEngine != null) {
            Log.d(TAG, "setRemoteRenderMode:" + uid + ":" + mode);
            result = mZARtcEngine.setRemoteRenderMode(uid, mode);
        }
        return result;
    }

    @Override
    public void setRemoteVideoStreamType(int uid, int profile) {
        if (mZARtcEngine != null) {
            Log.d(TAG, "muteRemoteVideoStream:" + uid + ":" + profile);
            // Each stream type change is followed by setVideoQualityParameters(true), so this call
            // also turns that engine setting on; both results are discarded.
            mZARtcEngine.setRemoteVideoStreamType(uid, profile);
            mZARtcEngine.setVideoQualityParameters(true);
        }
    }

    public void setSpeakerphoneStatus(boolean enable) {
        if (mZARtcEngine != null) {
            mZARtcEngine.setLoudSpeakerStatus(enable);
        }
        Log.d(TAG, "setSpeakerphoneStatus:" + enable);
    }

    @Override
    @Deprecated
    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        int result = -1;
        if (mZARtcEngine != null) {
            Log.d(TAG, "setVideoProfile:" + profile);
            result = mZARtcEngine.setVideoProfile(profile, swapWidthAndHeight);
        }
        return result;
    }

    @Override
    @Deprecated
    public int setVideoProfileEx(int width, int height, int frameRate, int bitrate) {
        int result = -1;
        if (mZARtcEngine != null) {
            Log.d(TAG, "setVideoProfileEx:" + width + "*" + height + " " + frameRate + " " + bitrate);
            // Routes to the engine's four-argument setVideoProfile overload rather than a separate
            // method.
            result = mZARtcEngine.setVideoProfile(width, height, frameRate, bitrate);
        }
        return result;
    }

    @Override
    public void setupRemoteVideo() {
        if (mZARtcEngine != null) {
            Log.d(TAG, "setupRemoteVideo");
            mZARtcEngine.setupRemoteVideo();
        }
    }

    @Override
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        int result = -1;
        if (mZARtcEngine != null) {
            Log.d(TAG, "startAudioMixing:" + filePath);
            result = mZARtcEngine.startAudioMixing(filePath, loopback, replace, cycle);
        }
        return result;
    }

    @Override
    public int startAudioRecording(String filePath, int quality) {
        int result = -1;
        if (mZARtcEngine != null) {
            Log.d(TAG, "startAudioRecording:" + filePath);
            result = mZARtcEngine.startAudioRecording(filePath, quality);
        }
        return result;
    }

    @Override
    public int startPreview() {
        int result = -1;
        // Preview reaches the engine only when isFUCapture is false and an engine exists;
        // otherwise -1 is returned without logging.
        if (!isFUCapture && mZARtcEngine != null) {
            Log.d(TAG, "startPreview");
            result = mZARtcEngine.startPreview();
        }
        return result;
    }

    @Override
    public int stopAudioMixing() {
        int result = -1;
        if (mZARtcEngine != null) {
            Log.d(TAG, "stopAudioMixing");
            result = mZARtcEngine.stopAudioMixing();
        }
        return result;
    }

    @Override
    public int stopAudioRecording() {
        int result = -1;
        if (mZARtcEngine != null) {
            Log.d(TAG, "stopAudioRecording");
            result = mZARtcEngine.stopAudioRecording();
        }
        return result;
    }

    @Override
    public int stopPreview() {
        int result = -1;
        // Uses the same guard as startPreview, so stopping follows the same isFUCapture condition
        // as starting.
        if (!isFUCapture && mZARtcEngine != null) {
            Log.d(TAG, "stopPreview");
            result = mZARtcEngine.stopPreview();
        }
        return result;
    }

    @Override
    public void unregisterPacketProcessing() {
    }

    public void releaseCameraRender() {
    }

    @Override
    public void sendExtraInfo(String extraInfo) {
    }

    @Override
    @Deprecated
    public void setSpeakerphoneVolume(int volume) {
    }

    @Override
    public int setVideoCamera(int idx) {
        return -1;
    }

    @Override
    @Deprecated
    public void setVideoCompositingLayout() {

    }

    @Override
    @Deprecated
    public void clearVideoCompositionLayout() {

    }

    @Override
    public void setupLocalVideo() {

    }

    /**
     * 直播相关api
     */
    @Override
    public void setClientRole(int role) {
        // Same engine call as the deprecated two-argument overload, without its unused key.
        if (mZARtcEngine != null) {
            Log.d(TAG, "setClientRole");
            mZARtcEngine.setClientRole(role);
        }
    }

    @Override
    public void switchCamera() {

    }

    public void switchCamera(int type) {
    }

    /**
     * faceunity相关
     */
    private void setRtcVideoSource() {
    }

    @Override
    public int StartPreProcess() {
        return -1;
    }

    @Override
    public int StopPreProcess() {
        return -1;
    }

    @Override
    public int SetLighteningFactor(float value) {
        return -1;
    }

    @Override
    public int SetSmoothnessFactor(int value) {
        return -1;
    }

    //以下方法接口预留
    @Override
    public SurfaceView createLocalRendererView(Context context, float[] surfaceMirror) {
        return null;
    }

    @Override
    public SurfaceView createRemoteRendererView(Context context, float[] mirror) {
        return null;
    }

    @Override
    @Deprecated
    public void configPublisher() {

    }

    @Override
    public void enableWebSdkInteroperability(boolean enable) {

    }
}
