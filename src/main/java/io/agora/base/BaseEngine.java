/*
 * Wraps one RtcEngine in null-guarded calls. iniRTCEngine creates it once, using the event handler
 * each subclass supplies through getRtcEngineEventHandler, and then points the engine's log at a
 * file named by the hour under external storage. Every other method forwards to the engine only
 * when it exists: int-returning methods give -1 when it does not, and void methods skip the call
 * but may still log. destroy clears the field, so a later iniRTCEngine builds a fresh engine.
 * Callers must initialize before joining or changing audio, or those calls have no effect.
 */
package io.agora.base;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BaseEngine {
    /**
     * The tag is always the simple name of BaseEngine, not of the subclass, so every subclass logs
     * under the same tag.
     */
    private String TAG = BaseEngine.class.getSimpleName();
    /**
     * Null until iniRTCEngine succeeds and again after destroy; each forwarding method checks it
     * before calling.
     */
    protected RtcEngine rtcEngine;

    /**
     * 获取 RtcEngine 对象
     *
     * @return RtcEngine 对象
     */
    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    /**
     * 初始化 RtcEngine 对象,在正式通话前需要先调用此方法初始化引擎
     *
     * @param context                  Activity 上下文
     * @param iRtcEngineEventHandlerId 创建 RtcEngine 所用的 App ID
     */
    public boolean iniRTCEngine(Context context, String iRtcEngineEventHandlerId) {
        // Once an engine exists, further calls do nothing and return true, so the App ID and
        // handler from the first successful call stay in effect.
        if (rtcEngine == null) {
            try {
                // The abstract handler getter runs here, during initialization, so any subclass
                // state it reads must already be set.
                rtcEngine = RtcEngine.create(context, iRtcEngineEventHandlerId, getRtcEngineEventHandler());
                Log.d(TAG, RtcEngine.getSdkVersion());
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "iniRTCEngine:createFailed!!");
                return false;
            }
            Log.d(TAG, "iniRTCEngine:create");
            String rootPath = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "exampleapp" + File.separator + ".log" + File.separator + "agora";
            // The pattern yyyyMMddHH gives a ten-digit name of year, month, day and hour in local
            // time, so initializations within the same hour share one file.
            String logPath = rootPath + File.separator + new SimpleDateFormat("yyyyMMddHH", Locale.getDefault()).format(new Date()) + ".log";
            File rootDir = new File(rootPath);
            // The result of mkdirs is not checked; a failed directory only shows up as a false
            // setLogFile result in the log below.
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }
            // A nonzero result is only logged as false; it does not change the true return value.
            int result = rtcEngine.setLogFile(logPath);
            Log.d(TAG, "log setFile:" + logPath);
            Log.d(TAG, "setLogFile:" + (result == 0));
        }
        return true;
    }

    /**
     * 进入频道
     *
     * @param key         Token
     * @param channelName 频道名
     * @param info        频道相关信息
     * @param UID         用户 ID
     */
    public int joinChannel(String key, String channelName, String info, int UID) {
        // Returns -1 without an engine, otherwise whatever the engine's joinChannel returns.
        int id = -1;
        if (rtcEngine != null) {
            Log.d(TAG, "joinChannel" + key + ":" + channelName);
            id = rtcEngine.joinChannel(key, channelName, info, UID);
        }
        return id;
    }

    /**
     * 启用实时通讯的音频功能
     */
    public void enableAudio() {
        if (rtcEngine != null) {
            Log.d(TAG, "enableVideo");
            rtcEngine.enableAudio();
        }
    }

    /**
     * 禁用实时通讯的音频功能
     */
    public void disableAudio() {
        if (rtcEngine != null) {
            rtcEngine.disableAudio();
        }
        // Logged whether or not an engine exists, unlike enableAudio, which logs only inside the
        // null check.
        Log.d(TAG, "disableAudio");
    }

    /**
     * 离开频道
     */
    public void leaveChannel() {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        Log.d(TAG, "leaveChannel");
    }

    /**
     * 停止/继续发送本地音频流
     *
     * @param mute true：停止发送本地音频，false：继续发送本地音频
     */
    public void muteLocalAudioStream(boolean mute) {
        if (rtcEngine != null) {
            rtcEngine.muteLocalAudioStream(mute);
        }
        Log.d(TAG, "muteLocalAudioStream:" + mute);
    }

    /**
     * 停止/继续接收所有远端音频流
     *
     * @param mute true：停止接收所有远端音频流，false：继续接收所有远端音频流
     */
    public int muteAllRemoteAudioStreams(boolean mute) {
        // The -1 default separates "no engine" from the engine's own result.
        int id = -1;
        if (rtcEngine != null) {
            Log.d(TAG, "muteAllRemoteAudioStreams:" + mute);
            id = rtcEngine.muteAllRemoteAudioStreams(mute);
        }
        return id;
    }

    /**
     * 停止/继续接收指定的远端音频流
     *
     * @param uid  要停止/继续接收的远端流的 ID
     * @param mute true：停止接收指定的远端音频流，false：继续接收指定的远端音频流
     */
    public int muteRemoteAudioStream(int uid, boolean mute) {
        int id = -1;
        if (rtcEngine != null) {
            Log.d(TAG, "muteRemoteAudioStream:" + uid + ":" + mute);
            id = rtcEngine.muteRemoteAudioStream(uid, mute);
        }
        return id;
    }

    /**
     * 设置是否启动扬声器
     *
     * @param enabled 是否启动扬声器：true：启动，false：不启动
     */
    public void setEnableSpeakerphone(boolean enabled) {
        if (rtcEngine != null) {
            rtcEngine.setEnableSpeakerphone(enabled);
        }
        Log.d(TAG, "setEnableSpeakerphone:" + enabled);
    }

    /**
     * 设置默认模式为扬声器模式还是听筒模式
     *
     * @param defaultToSpeaker true:设置默认模式为扬声器模式，false:设置默认模式为听筒模式
     */
    public int setDefaultAudioRouteToSpeakerPhone(boolean defaultToSpeaker) {
        // Unlike the neighbouring methods, nothing is logged here.
        int id = -1;
        if (rtcEngine != null) {
            id = rtcEngine.setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker);
        }
        return id;
    }

    /**
     * 只记录日志，不调节音量
     *
     * @param volume 音量大小
     */
    public void setSpeakerphoneVolume(int volume) {
        Log.d(TAG, "setSpeakerphoneVolume:" + volume);
    }

    /**
     * 销毁 RtcEngine 对象
     */
    public void destroy() {
        try {
            // Static call, with any exception ignored. The rtcEngine field is cleared after it, so
            // iniRTCEngine on this object creates a new engine afterwards.
            RtcEngine.destroy();
        } catch (Exception e) {
        }
        rtcEngine = null;
        Log.d(TAG, "destroy");
    }

    /**
     * 开始客户端混音与录音
     *
     * @param filePath 录音存储的路径
     * @param quality  录音品质
     * @return 引擎未初始化时返回 -1，否则返回引擎的结果
     */
    public int startAudioRecording(String filePath, int quality) {
        int id = -1;
        if (rtcEngine != null) {
            Log.d(TAG, "startAudioRecording:" + filePath);
            id = rtcEngine.startAudioRecording(filePath, quality);
        }
        return id;
    }

    /**
     * 停止客户端录音
     *
     * @return 引擎未初始化时返回 -1，否则返回引擎的结果
     */
    public int stopAudioRecording() {
        int id = -1;
        if (rtcEngine != null) {
            Log.d(TAG, "stopAudioRecording");
            id = rtcEngine.stopAudioRecording();
        }
        return id;
    }

    public void enableAudioVolumeIndication(int interval, int smooth) {
        // Both values go to the engine unchanged; without an engine the call is skipped silently.
        if (rtcEngine != null) {
            Log.d(TAG, "setSpeakerphoneVolume:" + interval + ":" + smooth);
            rtcEngine.enableAudioVolumeIndication(interval, smooth);
        }
    }

    /**
     * 需要各个模块实现返回 IRtcEngineEventHandler
     *
     * @return IRtcEngineEventHandler
     */
    protected abstract IRtcEngineEventHandler getRtcEngineEventHandler();
}
