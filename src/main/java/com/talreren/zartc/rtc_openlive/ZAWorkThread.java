/*
 * Runs the RTC engine on one dedicated looper thread and routes calls to it there. run() prepares
 * a looper, creates the handler and the engine, and then sets mReady, which waitForReady polls.
 * Most public operations first check the calling thread: from any other thread they pack their
 * arguments into a Message tagged with an ACTION code and post it to WorkerThreadHandler. The
 * handler unpacks the message and calls the same method again, now on this thread, where it
 * reaches the engine. Some mixing, speaker and profile methods call the engine directly from the
 * caller's thread, and exit() tears down the looper, handler and engine.
 */
package com.talreren.zartc.rtc_openlive;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.talreren.zartc.EngineConfig;
import com.talreren.zartc.rtc_engine.ZARtcEngine;
import com.talreren.zartc.rtc_impl.ZARtcLiveEngineImpl;
import com.talreren.zartc.webrtc.Logging;

/**
 * 处理与底层之间的线程类
 */
public class ZAWorkThread extends Thread {
    private static final String TAG = ("ZAWorkThread");

    /**
     * Message codes shared by the posting methods and handleMessage; each must stay distinct,
     * because the switch picks the action by this value alone.
     */
    private static final int ACTION_WORKER_THREAD_QUIT = 0X1010;

    private static final int ACTION_WORKER_JOIN_CHANNEL = 0X2010;

    private static final int ACTION_WORKER_LEAVE_CHANNEL = 0X2011;

    private static final int ACTION_WORKER_PREVIEW = 0X2014;

    private static final int ACTION_WORKER_CONFIG_ENGINE_DEFAULT = 0X2012;

    private static final int ACTION_WORKER_CONFIG_ENGINE_CUSTOM = 0X2013;

    private static final int ACTION_WORKER_MUTEALL = 0X2015;

    private static final int ACTION_WORKER_CONFIG_ENGINE_VOICE = 0X2016;

    private static final int ACTION_WORKER_MUTEALL_AUDIO = 0X2017;

    private static final int ACTION_WORKER_MUTEALL_VIDEO = 0X2020;


    private static final int ACTION_WORKER_START_AUDIO_MIXING = 0X2018;

    private static final int ACTION_WORKER_STOP_AUDIO_MIXING = 0X2019;


    /**
     * Assigned inside run(), so it stays null until the thread has started; initWorkerThread waits
     * on mReady so that posting begins only after it exists.
     */
    private WorkerThreadHandler mWorkerHandler;

    /**
     * Volatile because this thread writes it while the caller polls it in waitForReady.
     */
    private volatile boolean mReady;
    private Context mContext;
    private String mUserId;
    private String appID;
    private int mChannelProfile;


    private ZARtcLiveEngineImpl mLiveEngine;

    /**初始化参数*/
    public ZAWorkThread(Context context , String appID,String userId,int channelProfile){
        mContext = context ;
        this.mUserId=userId;
        this.appID = appID ;
        this.mChannelProfile=channelProfile;
    }

    @Override
    public void run() {
        Logging.d(TAG, "start to run");
        // The looper must be prepared before the handler is created, because a Handler binds to
        // the current thread's looper.
        Looper.prepare();
        mWorkerHandler = new WorkerThreadHandler(this);
        // The engine is built before mReady is set, so a caller returning from waitForReady finds
        // mLiveEngine in place.
        ensureRtcEngineReadyLock();
        mReady = true;
        // Blocks here dispatching messages until exit() quits the looper.
        Looper.loop();
    }

    /**
     * Builds a new engine when there is none or its inner RTC engine is null; the channel profile
     * is applied only when initialization returns true.
     */
    private void ensureRtcEngineReadyLock() {
        if (mLiveEngine==null||mLiveEngine.getRtcEngine()==null){
            if (TextUtils.isEmpty(appID)) {
                Log.d("WorkerThread", "NEED TO use your App ID, get your own ID at https://dashboard.agora.io/");
            }
            mLiveEngine = new ZARtcLiveEngineImpl();
            if (mLiveEngine.iniZARTCEngine(mContext,appID,mUserId)){
                mLiveEngine.setChannelProfile(mChannelProfile);
            }
        }
    }


    /**
     * Polls every 20 ms; an interrupt is printed and the loop keeps waiting, so this returns only
     * once run() has set mReady.
     */
    public final void waitForReady() {
        while (!mReady) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Logging.d(TAG, "wait for " + ZAWorkThread.class.getSimpleName());
        }
    }

    /**
     * Returns the platform's per-device ANDROID_ID string from secure settings.
     */
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * The channel and optionalInfo travel as a two-element String array and the uid travels in
     * arg1. On this thread the engine gets optionalInfo first, channel second, and an empty
     * external info string.
     */
    public final void joinChannel(final String channel, final String optionalInfo, int optionalUid) {
        if (Thread.currentThread() != this) {
            Logging.d(TAG, "joinChannel() - worker thread asynchronously " + channel + " " + optionalUid);
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_JOIN_CHANNEL;
            envelop.obj = new String[] {channel, optionalInfo};
            envelop.arg1 = optionalUid;
            mWorkerHandler.sendMessage(envelop);
            return;
        }
        ensureRtcEngineReadyLock();
        String externalInfo ="";
        mLiveEngine.joinChannel(optionalInfo,channel,externalInfo,optionalUid);
        Logging.d(TAG, "joinChannel " + channel + " " + optionalUid);
    }


    public final void leaveChannel(String channel) {
        if (Thread.currentThread() != this) {
            Logging.d(TAG, "leaveChannel() - worker thread asynchronously " + channel);
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_LEAVE_CHANNEL;
            envelop.obj = channel;
            mWorkerHandler.sendMessage(envelop);
            return;
        }
        if (mLiveEngine!=null)
            mLiveEngine.leaveChannel();
        Logging.d(TAG, "leaveChannel " + channel + " ");
    }


    public final void preview(boolean start, SurfaceView view, int uid) {
        if (Thread.currentThread() != this) {
            // Masking with 0xFFFFFFFFL logs the uid as unsigned; for example, -1 prints as
            // 4294967295.
            Logging.d(TAG, "preview() - worker thread asynchronously " + start + " " + view + " " + (uid & 0xFFFFFFFFL));
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_PREVIEW;
            // Boxed as Boolean, SurfaceView and Integer, the types the handler casts back to.
            envelop.obj = new Object[] {start, view, uid};
            mWorkerHandler.sendMessage(envelop);
            return;
        }
        ensureRtcEngineReadyLock();
        if (start) {
            mLiveEngine.setupLocalVideo();
            mLiveEngine.startPreview();
        } else {
            mLiveEngine.stopPreview();
        }
    }
    /**
     * Runs on the caller's thread. It creates a renderer view, sets up local video directly, puts
     * the surface above other windows, posts or performs the preview, and then adds the surface to
     * layoutContainer from that same caller thread.
     */
    public final void previewInto(ViewGroup layoutContainer, int uid) {
        SurfaceView surface = ZARtcEngine.CreateRendererView(mContext);
        mLiveEngine.setupLocalVideo();
        surface.setZOrderOnTop(true);
        surface.setZOrderMediaOverlay(true);
        preview(true, surface,uid);
        layoutContainer.addView(surface);
    }

    /**
     * Passes an empty publisher string to the full overload.
     */
    public final void configEngine(int cameraDirection, int resolution) {
        configEngine(cameraDirection, resolution, "");
    }

    @Deprecated
    public final void configEngine(int cameraDirection, int resolution, String publisher) {
        if (Thread.currentThread() != this) {
            Logging.d(TAG, "configEngine() - worker thread asynchronously " + cameraDirection + " " + resolution);
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_CONFIG_ENGINE_DEFAULT;
            envelop.obj = new Object[] {cameraDirection, resolution, publisher};
            mWorkerHandler.sendMessage(envelop);
            return;
        }
        ensureRtcEngineReadyLock();
        // The value named cameraDirection ends up as the client role; the true flag goes to
        // setVideoProfile unchanged.
        mLiveEngine.setVideoProfile(resolution,true);
        mLiveEngine.setClientRole(cameraDirection);
    }

    public final void configEngineEx(int cameraDirection, int width, int height, int frameRate, int bitrate) {
        configEngineEx(cameraDirection, width, height, frameRate,bitrate, "");
    }

    @Deprecated
    public final void configEngineEx(int cameraDirection, int width, int height, int frameRate, int bitrate, String publisher) {
        if (Thread.currentThread() != this) {
            Logging.d(TAG, "configEngineEx() - worker thread asynchronously " + width + " " + height + " " + frameRate +" " + bitrate);
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_CONFIG_ENGINE_CUSTOM;
            // Six boxed values in this exact order; handleMessage reads indexes 0 to 5 with
            // matching casts, so both sides must change together.
            envelop.obj = new Object[] {cameraDirection, width, height, frameRate,bitrate, publisher};
            mWorkerHandler.sendMessage(envelop);
            return;
        }
        ensureRtcEngineReadyLock();
        mLiveEngine.setVideoProfileEx(width, height,frameRate,bitrate);
        mLiveEngine.setClientRole(cameraDirection);
    }

    public final void configEngineOfPureVoice(int cameraDirection,int audioProfile, int audioScenario) {
        configEngineOfPureVoice(cameraDirection,audioProfile,audioScenario, "");
    }
    @Deprecated
    public final void configEngineOfPureVoice(int cameraDirection,int audioProfile, int audioScenario, String publisher) {
        if (Thread.currentThread() != this) {
            Logging.d(TAG, "configEngine() - worker thread asynchronously " + cameraDirection + " " + audioProfile);
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_CONFIG_ENGINE_VOICE;
            envelop.obj = new Object[] {cameraDirection,audioProfile,audioScenario,publisher};
            mWorkerHandler.sendMessage(envelop);
            return;
        }
        ensureRtcEngineReadyLock();
        mLiveEngine.setClientRole(cameraDirection);
    }



    /**
     * One flag drives both local video and local audio, so they are always muted or unmuted
     * together.
     */
    public final void muteAll(boolean ifMute){
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_MUTEALL;
            envelop.obj = new Object[] {ifMute};
            mWorkerHandler.sendMessage(envelop);
            return;
        }
        ensureRtcEngineReadyLock();
        if (ifMute){
            mLiveEngine.muteLocalVideoStream(true);
            mLiveEngine.muteLocalAudioStream(true);
        }else{
            mLiveEngine.muteLocalVideoStream(false);
            mLiveEngine.muteLocalAudioStream(false);
        }
    }

    /**
     * One flag applies to all remote audio playback and to the local audio stream.
     */
    public final void muteAllAudio(boolean ifMute){
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_MUTEALL_AUDIO;
            envelop.obj = new Object[] {ifMute};
            mWorkerHandler.sendMessage(envelop);
            return;
        }
        ensureRtcEngineReadyLock();
        if (ifMute){
            mLiveEngine.muteAllRemoteAudioStreams(true);
            mLiveEngine.muteLocalAudioStream(true);
        }else{
            mLiveEngine.muteAllRemoteAudioStreams(false);
            mLiveEngine.muteLocalAudioStream(false);
        }
    }

    public final void muteLocalVideo(boolean mute){
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_MUTEALL_VIDEO;
            envelop.obj = new Object[] {mute};
            mWorkerHandler.sendMessage(envelop);
            return;
        }
        ensureRtcEngineReadyLock();
        if (mute){
            mLiveEngine.muteLocalVideoStream(true);
        }else{
            mLiveEngine.muteLocalVideoStream(false);
        }

    }

    /**
     * Boxed in the order path, loopback, replace, cycle, which matches the casts in handleMessage.
     */
    public final void startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle){
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_START_AUDIO_MIXING;
            envelop.obj = new Object[] {filePath, loopback, replace, cycle};
            mWorkerHandler.sendMessage(envelop);
            return;
        }
        ensureRtcEngineReadyLock();
        mLiveEngine.startAudioMixing(filePath, loopback, replace, cycle);
    }

    /**
     * The pause, volume, resume and position calls run on the caller's thread without posting, so
     * mLiveEngine must already exist.
     */
    public final void pauseAudioMixing(){
        mLiveEngine.pauseAudioMixing();
    }

    public final void adjustAudioMixingVolume(int volume){
        mLiveEngine.adjustAudioMixingVolume(volume);
    }

    public final void resumeAudioMixing(){
        mLiveEngine.resumeAudioMixing();
    }

    public final int  getAudioMixingCurrentPosition(){
        int position = mLiveEngine.getAudioMixingCurrentPosition();
        return position;
    }

    public final int getAudioMixingDuration(){
        int duration = mLiveEngine.getAudioMixingDuration();
        return duration;
    }
    /**
     * Posts a message with no payload; the handler calls this method again on the worker.
     */
    public final void stopAudioMixing(){
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_STOP_AUDIO_MIXING;
            mWorkerHandler.sendMessage(envelop);
            return;
        }
        ensureRtcEngineReadyLock();
        mLiveEngine.stopAudioMixing();
    }

    /**
     * From another thread this only posts ACTION_WORKER_THREAD_QUIT and returns before teardown;
     * messages already queued ahead of it still run first, and ZARtcWorker.deInitWorkerThread
     * joins to wait for the end.
     */
    public final void exit() {
        if (Thread.currentThread() != this) {
            Logging.d(TAG, "exit() - exit app thread asynchronously");
            mWorkerHandler.sendEmptyMessage(ACTION_WORKER_THREAD_QUIT);
            return;
        }
        mReady = false;
        // Discards every message still pending for this handler before the engine is destroyed.
        mWorkerHandler.removeCallbacksAndMessages(null);
        Logging.d(TAG, "exit() > start");

        // exit thread looper
        Looper.myLooper().quit();
        // release() drops the handler's thread reference, so any message it still delivers is
        // logged and ignored.
        mWorkerHandler.release();
        mLiveEngine.destroy();
        mContext = null;
        Logging.d(TAG, "exit() > end");
    }

    /**
     * Static, with an explicit thread reference instead of an implicit outer one, so release() can
     * cut the link.
     */
    private static final class WorkerThreadHandler extends Handler {

        private ZAWorkThread mWorkerThread;

        WorkerThreadHandler(ZAWorkThread thread) {
            this.mWorkerThread = thread;
        }

        public void release() {
            mWorkerThread = null;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWorkerThread == null) {
                Logging.d(TAG, "handler is already released! " + msg.what);
                return;
            }
            // Each case casts msg.obj back to the shape its posting method built and calls that
            // method again; because this handler's looper belongs to the worker, the call now
            // takes its engine branch.
            switch (msg.what) {
                case ACTION_WORKER_JOIN_CHANNEL:
                    String[] data = (String[]) msg.obj;
                    mWorkerThread.joinChannel(data[0], data[1], msg.arg1);
                    break;

                case ACTION_WORKER_LEAVE_CHANNEL:
                    String channel = (String) msg.obj;
                    mWorkerThread.leaveChannel(channel);
                    break;

                case ACTION_WORKER_PREVIEW:
                    Object[] args = (Object[]) msg.obj;
                    mWorkerThread.preview((Boolean) args[0], (SurfaceView) args[1], (Integer) args[2]);
                    break;
                case ACTION_WORKER_CONFIG_ENGINE_DEFAULT:
                    Object[] configData = (Object[]) msg.obj;
                    mWorkerThread.configEngine((Integer) configData[0], (Integer) configData[1], (String) configData[2]);
                    break;
                case ACTION_WORKER_CONFIG_ENGINE_CUSTOM:
                    Object[] configDataSelf = (Object[]) msg.obj;
                    mWorkerThread.configEngineEx((Integer) configDataSelf[0], (Integer) configDataSelf[1], (Integer) configDataSelf[2], (Integer) configDataSelf[3], (Integer) configDataSelf[4], (String) configDataSelf[5]);
                    break;
                case ACTION_WORKER_CONFIG_ENGINE_VOICE:
                    Object[] configDataVoice = (Object[]) msg.obj;
                    mWorkerThread.configEngineOfPureVoice((Integer) configDataVoice[0], (Integer) configDataVoice[1], (Integer) configDataVoice[2], (String) configDataVoice[3]);
                    break;
                case ACTION_WORKER_MUTEALL:
                    Object[] Mutes = (Object[]) msg.obj;
                    mWorkerThread.muteAll((Boolean) Mutes[0]);
                    break;
                case ACTION_WORKER_MUTEALL_AUDIO:
                    Object[] muteAudios = (Object[]) msg.obj;
                    mWorkerThread.muteAllAudio((Boolean) muteAudios[0]);
                    break;
                case ACTION_WORKER_MUTEALL_VIDEO:
                    Object[] videos = (Object[]) msg.obj;
                    mWorkerThread.muteLocalVideo((Boolean) videos[0]);
                    break;

                case  ACTION_WORKER_START_AUDIO_MIXING:
                    Object[] audio = (Object[]) msg.obj;
                    mWorkerThread.startAudioMixing((String)audio[0], (Boolean)audio[1],(Boolean)audio[2],(Integer)audio[3]);
                    break;
                case ACTION_WORKER_STOP_AUDIO_MIXING:
                    mWorkerThread.stopAudioMixing();
                    break;
                // Handled on the worker, so exit() runs its teardown branch instead of posting
                // again.
                case ACTION_WORKER_THREAD_QUIT:
                    mWorkerThread.exit();
                    break;
                default:
                    break;
            }
        }
    }

    public ZARtcLiveEngineImpl getmLiveEngine() {
        return mLiveEngine;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }
    /**
     * Runs on the caller's thread and leaves the current channel before applying the new profile,
     * so changing the profile ends the current channel session.
     */
    public void  setChannelProfile(int profile) {
        mChannelProfile=profile;
        mLiveEngine.leaveChannel();
        mLiveEngine.setChannelProfile(mChannelProfile);
    }

    /**
     * Does nothing while mLiveEngine is null.
     */
    public void sendExtraInfo(String info){
        if(mLiveEngine!=null){
            mLiveEngine.sendExtraInfo(info);
        }
    }

    public void unregisterPacketProcessing(){
        if(mLiveEngine!=null){
            mLiveEngine.unregisterPacketProcessing();
        }
    }

    public void setEnableSpeakerphone(boolean enableSpeakerphone){
        mLiveEngine.setEnableSpeakerphone(enableSpeakerphone);
    }

    public void setDefaultAudioRouteToSpeakerPhone(boolean defaultToSpeaker){
        mLiveEngine.setDefaultAudioRouteToSpeakerPhone(defaultToSpeaker);
    }


    public void setLoudSpeakerStatus(boolean enabled){
        mLiveEngine.setLoudSpeakerStatus(enabled);
    }
    /**
     * The getRtcEngine result is discarded; the value returned is the static config on
     * ZARtcEngine.
     */
    public final EngineConfig getEngineConfig(){
        mLiveEngine.getRtcEngine();
        return ZARtcEngine.mEngineConfig;
    }

}
