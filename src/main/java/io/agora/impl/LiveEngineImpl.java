/*
 * Wraps one RtcEngine and one AgoraYuvEnhancer behind ILiveEngine and forwards each call to them.
 * iniRTCEngine must run first. It builds the shared LiveMessageEventHandler, creates the engine
 * with that handler, points the engine log at an hourly-named file under external storage, and
 * builds the enhancer with default factors. Before that call, and after destroy clears both
 * fields, the methods backed by the engine or the enhancer do nothing. Those that return int give
 * -1, and createRendererView gives null. Engine events reach the caller's AGEventHandler through
 * the handler, whose target is set with setEngineEventHandlerView.
 */
package io.agora.impl;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceView;

import io.agora.common.Constant;
import io.agora.content.AGEventHandler;
import io.agora.content.ILiveEngine;
import io.agora.rtc.PublisherConfiguration;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.RtcEngineEx;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoCompositingLayout;
import io.agora.videoprp.AgoraYuvEnhancer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>agora</>真实实现类
 */
public class LiveEngineImpl implements ILiveEngine{
    private String TAG = LiveEngineImpl.class.getSimpleName() ;
    /**
     * Created once, on the first iniRTCEngine. destroy does not clear it, so the handler and its
     * target survive a destroy and are reused by the next engine.
     */
    private LiveMessageEventHandler mLiveMessageEventHandler ;
    /**
     * Null until iniRTCEngine and again after destroy. The four enhancer methods below check it
     * and return -1 while it is null.
     */
    private AgoraYuvEnhancer yuvEnhancer;
    /**
     * Null until iniRTCEngine succeeds and again after destroy. Nearly every method checks it
     * before forwarding.
     */
    private RtcEngine rtcEngine ;

    /**
     * Returns the enhancer's own result, or -1 when no enhancer exists yet. iniRTCEngine already
     * applies the default lightness, so calling this only overrides that value.
     */
    public int SetLighteningFactor(float factor){
        int result = -1 ;
        if(yuvEnhancer!=null){
            Log.d(TAG ,"SetLighteningFactor");
            result = yuvEnhancer.SetLighteningFactor(factor) ;
        }
        return result ;
    }

    /**
     * Same pattern as SetLighteningFactor: -1 without an enhancer, otherwise the enhancer's
     * result. It overrides the default smoothness set in iniRTCEngine.
     */
    public int SetSmoothnessFactor(int smoothness){
        int result = -1 ;
        if(yuvEnhancer!=null){
            Log.d(TAG ,"SetSmoothnessFactor");
            result = yuvEnhancer.SetSmoothnessFactor(smoothness) ;
        }
        return result ;
    }

    /**
     * Preprocessing only starts on an existing enhancer. destroy stops it again before dropping
     * the enhancer.
     */
    public int StartPreProcess(){
        int result = -1 ;
        if(yuvEnhancer!=null){
            Log.d(TAG ,"StartPreProcess");
            result = yuvEnhancer.StartPreProcess() ;
        }
        return result ;
    }

    public int StopPreProcess(){
        int result = -1 ;
        if(yuvEnhancer!=null){
            Log.d(TAG ,"StopPreProcess");
            result = yuvEnhancer.StopPreProcess() ;
        }
        return result ;
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {
        int result = -1 ;
        if(rtcEngine!=null){
            Log.d(TAG ,"adjustAudioMixingVolume"+volume);
            result = rtcEngine.adjustAudioMixingVolume(volume);
        }
        return result ;
    }

    @Override
    public void clearVideoCompositionLayout() {
        if(rtcEngine!=null){
            Log.d(TAG ,"clearVideoCompositionLayout");
            rtcEngine.clearVideoCompositingLayout() ;
        }
    }

    @Override
    public void configPublisher(PublisherConfiguration configuration) {
        if(rtcEngine!=null){
            Log.d(TAG ,"configPublisher");
            rtcEngine.configPublisher(configuration);
        }
    }

    /**
     * Unlike createRendererView, this does not check rtcEngine and calls the static factory
     * directly. Both z-order flags are set here, before the view is attached to a window, which
     * Android needs for them to take effect.
     */
    @Override
    public SurfaceView creatSurfaceView(Context context) {
        SurfaceView surfaceView = RtcEngine.CreateRendererView(context);
        surfaceView .setZOrderOnTop(true);
        surfaceView .setZOrderMediaOverlay(true);
        return surfaceView ;
    }

    @Override
    public SurfaceView createRendererView(Context context) {
        // Stays null when the engine has not been created, even though CreateRendererView is
        // static, so callers must check for null.
        SurfaceView surfaceView = null ;
        if(rtcEngine!=null){
            surfaceView = RtcEngine.CreateRendererView(context);
        }
        Log.d(TAG ,"createRendererView");
        return surfaceView ;
    }

    @Override
    public void destroy() {
        // Preprocessing is stopped before the engine is torn down, while the enhancer is still
        // referenced.
        if(yuvEnhancer!=null){
            yuvEnhancer.StopPreProcess() ;
        }
        try {
            // The static destroy runs even when this instance never created an engine, and any
            // exception it throws is dropped so the fields below are still cleared.
            RtcEngine.destroy();
        }catch (Exception e){
        }
        // Clearing both fields turns later calls into no-ops and lets iniRTCEngine build fresh
        // objects. The event handler field is kept on purpose.
        yuvEnhancer = null ;
        rtcEngine = null ;
        Log.d(TAG ,"destroy");
    }

    @Override
    public void disableAudio() {
        if(rtcEngine != null){
            rtcEngine.disableAudio() ;
        }
        Log.d(TAG ,"disableAudio");
    }

    @Override
    public void disableVideo() {
        if(rtcEngine != null){
            rtcEngine.disableVideo() ;
        }
        Log.d(TAG ,"disableVideo");
    }

    @Override
    public void enableAudio() {
        if(rtcEngine!=null){
            Log.d(TAG ,"enableAudio");
            rtcEngine.enableAudio();
        }
    }

    @Override
    public void enableAudioVolumeIndication(int interval, int smooth) {
        if(rtcEngine!=null){
            Log.d(TAG ,"enableAudioVolumeIndication:"+interval+
                    ":"+smooth);
            rtcEngine.enableAudioVolumeIndication(interval,smooth);
        }
    }

    @Override
    public void enableDualStreamMode(boolean enable) {
        if(rtcEngine != null){
            Log.d(TAG ,"muteRemoteVideoStream:"+enable);
            rtcEngine.enableDualStreamMode(enable);
        }
    }

    @Override
    public void enableLocalVideo(boolean enabled) {
        if(rtcEngine != null){
            rtcEngine.enableLocalVideo(enabled) ;
        }
        Log.d(TAG ,"enableLocalVideo:"+enabled);
    }

    @Override
    public void enableVideo() {
        if(rtcEngine!=null){
            Log.d(TAG ,"enableVideo");
            rtcEngine.enableVideo();
        }
    }

    @Override
    public void enableWebSdkInteroperability(boolean enabled) {
        if(rtcEngine!=null){
            Log.d(TAG ,"enableWebSdkInteroperability:"+enabled);
            rtcEngine.enableWebSdkInteroperability(enabled);
        }
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        int result = -1 ;
        if(rtcEngine!=null){
            Log.d(TAG ,"getAudioMixingCurrentPosition");
            result = rtcEngine.getAudioMixingCurrentPosition();
        }

        return result ;
    }

    @Override
    public int getAudioMixingDuration() {
        int result = -1 ;
        if(rtcEngine!=null){
            Log.d(TAG ,"getAudioMixingDuration");
            result = rtcEngine.getAudioMixingDuration();
        }

        return result ;
    }

    /**
     * Can return null before iniRTCEngine or after destroy. Calls made directly on the returned
     * engine bypass the null checks in this class.
     */
    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    /**
     * May be called repeatedly, because the engine, its event handler and the enhancer are each
     * built only once until destroy. Returns false only when RtcEngine.create throws, and in that
     * case the enhancer is not built either.
     */
    @Override
    public boolean iniRTCEngine(Context context, String vendorKey) {
        if(rtcEngine==null){
            if(mLiveMessageEventHandler==null){
                mLiveMessageEventHandler = new LiveMessageEventHandler() ;
            }
            try {
                // The application context is passed rather than the given one, so the engine does
                // not hold a possibly short-lived Activity context. If create throws, rtcEngine
                // stays null, the method returns false, and a later call tries again.
                rtcEngine = RtcEngine.create(context.getApplicationContext(), vendorKey, mLiveMessageEventHandler);
                Log.d(TAG ,RtcEngine.getSdkVersion());
            }catch (Exception e){
                e.printStackTrace();
                Log.d(TAG ,"iniRTCEngine:createFailed!!");
                return false ;
            }
            Log.d(TAG ,"iniRTCEngine:create");
            // The log directory is fixed: <external storage>/sampleapp/.log/agora.
            String path = Environment.getExternalStorageDirectory().getAbsoluteFile()+ File.separator +"sampleapp"+ File.separator+ ".log" +File.separator+"agora";
            // The pattern keeps year, month, day and hour, so engines created within the same hour
            // write to the same file name.
            SimpleDateFormat formater = new SimpleDateFormat("yyyyMMddHH", Locale.getDefault());
            String dateStr = formater.format(new Date()) ;
            String logFile = path+File.separator+dateStr+".log" ;
            File file = new File(path) ;
            // The directory is created before setLogFile because the engine is given a full file
            // path. The result of mkdirs is not checked.
            if(!file.exists()){
                file.mkdirs() ;
            }
            // The result is only logged; 0 counts as success. A failure here does not make the
            // method return false.
            int result = rtcEngine.setLogFile(logFile);
            // A JSON parameter string is sent to the engine right after creation, and its return
            // value is not checked.
            rtcEngine.setParameters("{\"che.video.enableRemoteViewMirror\":true}");
            Log.d(TAG , "log setFile:"+logFile);
            Log.d(TAG, "setLogFile:" + (result == 0));
        }

        // This step is separate from the engine block, so a repeat call with an existing engine
        // still builds the enhancer if it is missing. It is skipped only when create failed and
        // the method already returned.
        if(yuvEnhancer == null) {
            yuvEnhancer = new AgoraYuvEnhancer(context);
            yuvEnhancer.SetLighteningFactor(Constant.PRP_DEFAULT_LIGHTNESS);
            yuvEnhancer.SetSmoothnessFactor(Constant.PRP_DEFAULT_SMOOTHNESS);
        }
        Log.d(TAG ,"iniRTCEngine");
        return true;
    }

    @Override
    public int joinChannel(String key, String channelName, String info, int uid) {
        int result = -1 ;
        if(rtcEngine!=null){
            Log.d(TAG ,"joinChannel"+channelName);
            result = rtcEngine.joinChannel(key,channelName,info,uid);
        }

        return result ;
    }

    @Override
    public void leaveChannel() {
        if(rtcEngine!=null){
            rtcEngine.leaveChannel();
        }
        Log.d(TAG ,"leaveChannel");
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean mute) {
        int result = -1 ;
        if(rtcEngine != null){
            Log.d(TAG ,"muteAllRemoteAudioStreams:"+mute);
            result  = rtcEngine.muteAllRemoteAudioStreams(mute) ;
        }
        return result ;
    }

    @Override
    public void muteAllRemoteVideoStreams(boolean mute) {
        if(rtcEngine != null){
            rtcEngine.muteAllRemoteVideoStreams(mute) ;
        }
        Log.d(TAG ,"muteAllRemoteVideoStreams");
    }

    @Override
    public void muteLocalAudioStream(boolean mute) {
        if(rtcEngine != null){
            rtcEngine.muteLocalAudioStream(mute) ;
        }
        Log.d(TAG ,"muteLocalAudioStream:"+mute);
    }

    @Override
    public void muteLocalVideoStream(boolean mute) {
        if(rtcEngine != null){
            Log.d(TAG, "muteLocalVideoStream:" + mute);
            rtcEngine.muteLocalVideoStream(mute);
        }
    }

    @Override
    public int muteRemoteAudioStream(int uid, boolean mute) {
        int result = -1 ;
        if(rtcEngine != null){
            Log.d(TAG ,"muteRemoteAudioStream:"+uid+":"+mute);
            result  = rtcEngine.muteRemoteAudioStream(uid,mute) ;
        }
        return result ;
    }

    @Override
    public int muteRemoteVideoStream(int uid, Boolean mute) {
        int result = -1 ;
        if(rtcEngine != null){
            Log.d(TAG ,"muteRemoteVideoStream:"+uid+":"+mute);
            result  = rtcEngine.muteRemoteVideoStream(uid,mute) ;
        }
        return result ;
    }

    @Override
    public int pauseAudioMixing() {
        int result = -1 ;
        if(rtcEngine!=null){
            Log.d(TAG ,"pauseAudioMixing");
            result = rtcEngine.pauseAudioMixing();
        }

        return result ;
    }

    @Override
    public int resumeAudioMixing() {
        int result = -1 ;
        if(rtcEngine!=null){
            Log.d(TAG ,"resumeAudioMixing");
            result = rtcEngine.resumeAudioMixing();
        }

        return result ;
    }

    @Override
    public int setAudioMixingPosition(int seekTime) {
        int result = -1 ;
        if(rtcEngine!=null){
            Log.d(TAG ,"setAudioMixingPosition");
            result = rtcEngine.setAudioMixingPosition(seekTime);
        }

        return result ;
    }

    @Override
    public int setAudioProfile(int profile, int scenario) {
        int result = -1 ;
        if(rtcEngine!=null){
            Log.d(TAG ,"setAudioProfile"+profile+"|"+scenario);
            result = rtcEngine.setAudioProfile(profile,scenario);
        }

        return result ;
    }

    @Override
    public void setChannelProfile(int profile) {
        if(rtcEngine!=null){
            Log.d(TAG ,"setChannelProfile:"+profile);
            rtcEngine.setChannelProfile(profile);
        }
    }

    /**
     * Only role is passed to the engine; permissionKey is not forwarded.
     */
    @Override
    public void setClientRole(int role, String permissionKey) {
        if(rtcEngine!=null){
            Log.d(TAG ,"setClientRole");
            rtcEngine.setClientRole(role);
        }
    }

    @Override
    public int setDefaultAudioRouteToSpeakerPhone(boolean defaultToSpeaker) {
        int result = -1 ;
        if(rtcEngine!=null){
            Log.d(TAG ,"setDefaultAudioRouteToSpeakerPhone"+defaultToSpeaker );
            result = rtcEngine.setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker);
        }

        return result ;
    }

    @Override
    public void setEnableSpeakerphone(boolean enabled) {
        if(rtcEngine != null){
            rtcEngine.setEnableSpeakerphone(enabled) ;
        }
        Log.d(TAG ,"setEnableSpeakerphone:"+enabled);
    }

    /**
     * Does nothing before the first iniRTCEngine, because the handler does not exist yet. After
     * that, it replaces the single event target, and that target survives destroy.
     */
    @Override
    public void setEngineEventHandlerView(AGEventHandler worker) {
        if(mLiveMessageEventHandler!=null){
            Log.d(TAG ,"setEngineEventHandlerView");
            mLiveMessageEventHandler.setEngineEventHandlerView(worker);
        }
    }

    @Override
    public int setHighQualityAudioParameters(boolean fullband, boolean stereo, boolean fullBitrate) {
        int result = -1 ;
        if(rtcEngine != null){
            Log.d(TAG ,"setHighQualityAudioParameters"+fullband+"|"+stereo+"|"+fullBitrate
            );
            result = rtcEngine.setHighQualityAudioParameters(fullband,stereo,fullBitrate) ;
        }
        return result ;
    }

    @Override
    public int setLocalRenderMode(int mode) {
        int result = -1 ;
        if(rtcEngine != null){
            Log.d(TAG ,"setLocalRenderMode:"+mode);
            result = rtcEngine.setLocalRenderMode(mode) ;
        }
        return result ;
    }

    /**
     * When an engine exists, its result is returned directly and nothing is logged. The log line
     * and the -1 apply only without an engine.
     */
    @Override
    public int setLogFile(String filePath) {
        if(rtcEngine != null){
           return rtcEngine.setLogFile(filePath) ;
        }
        Log.d(TAG ,"setLogFile");
        return -1;
    }

    @Override
    public int setRemoteRenderMode(int uid, int mode) {
        int result = -1 ;
        if(rtcEngine != null){
            Log.d(TAG ,"setRemoteRenderMode:"+uid+":"+mode);
            result = rtcEngine.setRemoteRenderMode(uid,mode) ;
        }
        return result ;
    }

    @Override
    public void setRemoteVideoStreamType(int uid, int streamType) {
        if(rtcEngine != null){
            Log.d(TAG ,"muteRemoteVideoStream:"+uid+":"+streamType);
            rtcEngine.setRemoteVideoStreamType(uid,streamType);
            // Every stream-type change also re-sends the video quality setting with true, in this
            // order.
            rtcEngine.setVideoQualityParameters(true);
        }
    }

    @Override
    public void setSpeakerphoneVolume(int volume) {
        Log.d(TAG ,"setSpeakerphoneVolume:"+volume);
    }

    @Override
    public void setVideoCompositingLayout(VideoCompositingLayout videoCompositionLayout) {
        if(rtcEngine!=null){
            Log.d(TAG ,"setVideoCompositingLayout");
            rtcEngine.setVideoCompositingLayout(videoCompositionLayout);
        }
    }

    @Override
    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        int result = -1 ;
        if(rtcEngine!=null){
            Log.d(TAG ,"setVideoProfile:"+profile);
            result = rtcEngine.setVideoProfile(profile,swapWidthAndHeight);
        }

        return result ;
    }

    @Override
    public int setVideoProfileEx(int width, int height, int frameRate, int bitRate) {
        int result = -1 ;
        // Works only when the created engine is an RtcEngineEx. Otherwise, as with a null engine,
        // nothing is set and -1 is returned.
        if(rtcEngine!=null && rtcEngine instanceof RtcEngineEx){
            Log.d(TAG ,"setVideoProfileEx:"+width+"*"+height+" "+frameRate+" "+bitRate);
            result = ((RtcEngineEx)rtcEngine).setVideoProfile(width,height,frameRate,bitRate);
        }
        return result ;
    }

    @Override
    public void setupLocalVideo(VideoCanvas localAreaVideo) {
        if(rtcEngine!=null){
            // Both branches hand the argument to the engine unchanged, so a null canvas is passed
            // through as null.
            if(localAreaVideo!=null){
                rtcEngine.setupLocalVideo(localAreaVideo) ;
            }else{
                rtcEngine.setupLocalVideo(null) ;
            }

            Log.d(TAG ,"setupLocalVideo");
        }

    }

    @Override
    public void setupRemoteVideo(VideoCanvas farAreaVideo) {
        if(rtcEngine!=null){
            Log.d(TAG ,"setupRemoteVideo");
            rtcEngine.setupRemoteVideo(farAreaVideo);
        }
    }

    @Override
    public int startAudioMixing(String filePath, boolean loopBack, boolean replace, int cycle) {
        int result = -1 ;
        if(rtcEngine!=null){
            Log.d(TAG ,"startAudioMixing:"+filePath);
            result = rtcEngine.startAudioMixing(filePath,loopBack,replace,cycle);
        }

        return result ;
    }

    @Override
    public int startAudioRecording(String filePath, int quality) {
        int result = -1 ;
        if(rtcEngine!=null){
            Log.d(TAG ,"startAudioRecording:"+filePath);
            result = rtcEngine.startAudioRecording(filePath,quality);
        }

        return result ;
    }

    @Override
    public int startPreview() {
        int result = -1 ;
        if(rtcEngine!=null){
            Log.d(TAG ,"startPreview");
            result = rtcEngine.startPreview();
        }

        return result ;
    }

    @Override
    public int stopAudioMixing() {
        int result = -1 ;
        if(rtcEngine!=null){
            Log.d(TAG ,"stopAudioMixing");
            result = rtcEngine.stopAudioMixing();
        }

        return result ;
    }

    @Override
    public int stopAudioRecording() {
        int result = -1 ;
        if(rtcEngine!=null){
            Log.d(TAG ,"stopAudioRecording");
            result = rtcEngine.stopAudioRecording();
        }

        return result ;
    }

    @Override
    public int stopPreview() {
        int result = -1 ;
        if(rtcEngine!=null){
            Log.d(TAG ,"stopPreview");
            result = rtcEngine.stopPreview();
        }

        return result ;
    }

    @Override
    public void switchCamera() {
        if(rtcEngine != null){
            Log.d(TAG ,"switchCamera");
            rtcEngine.switchCamera();
        }
    }
}
