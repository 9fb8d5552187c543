/*
 * Receives the engine's callbacks and forwards them to a single AGEventHandler target, dropping
 * each one while no target is set. Some overrides call the base implementation first and others
 * only forward. A few callbacks reach the target under different names: onClientRoleChanged goes
 * to onRoleChanged, onRemoteVideoStats goes to onRemoteVideoStates, and onRtcStats goes to
 * onUpdateSessionStats. onCameraReady is not forwarded at all.
 */
package io.agora.impl;

import io.agora.content.AGEventHandler;
import io.agora.rtc.IRtcEngineEventHandler;

public class LiveMessageEventHandler extends IRtcEngineEventHandler{
    /**
     * The only target. It is replaced whole by setEngineEventHandlerView, and it is null until
     * that is called with a non-null value.
     */
    private AGEventHandler mHandlerView ;

    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        super.onAudioVolumeIndication(speakers, totalVolume);
        if(mHandlerView != null){
            mHandlerView.onAudioVolumeIndication(speakers,totalVolume);
        }
    }

    @Override
    public void onCameraReady() {
        // Only the base implementation runs here. The target never hears about camera readiness.
        super.onCameraReady();
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        // The target receives this as onRoleChanged, with the old and new role in the same order.
        if(mHandlerView != null){
            mHandlerView.onRoleChanged(oldRole,newRole);
        }
    }

    @Override
    public void onConnectionInterrupted() {
        super.onConnectionInterrupted();
        if (mHandlerView!=null){
            mHandlerView.onConnectionInterrupted();
        }
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        if(mHandlerView!=null){
            mHandlerView.onConnectionLost();
        }

    }

    /**
     * Error codes go to the target unchanged. No base call is made and nothing is logged here.
     */
    @Override
    public void onError(int errorCode) {
        if(mHandlerView!=null){
            mHandlerView.onError(errorCode);
        }
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        if(mHandlerView != null){
            mHandlerView.onFirstLocalAudioFrame(elapsed);
        }
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        if(mHandlerView != null){
            mHandlerView.onFirstLocalVideoFrame(width,height,elapsed);
        }
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        if(mHandlerView != null){
            mHandlerView.onFirstRemoteAudioFrame(uid,elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        if(mHandlerView != null){
            mHandlerView.onFirstRemoteVideoDecoded(uid,width,height,elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        if(mHandlerView != null){
            mHandlerView.onFirstRemoteVideoFrame(uid,width,height,elapsed);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        if(mHandlerView != null){
            mHandlerView.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        if(mHandlerView != null){
            mHandlerView.onLeaveChannel(stats);
        }
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        super.onLocalVideoStats(stats);
        if(mHandlerView != null){
            mHandlerView.onLocalVideoStats(stats);
        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onRejoinChannelSuccess(channel, uid, elapsed);
        if (mHandlerView!=null){
            mHandlerView.onRejoinChannelSuccess(channel,uid,elapsed);
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        // Stats go to the target's onRemoteVideoStates after the base call.
        super.onRemoteVideoStats(stats);
        if(mHandlerView != null){
            mHandlerView.onRemoteVideoStates(stats);
        }
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        if(mHandlerView != null){
            // Each session statistics report reaches the target as onUpdateSessionStats.
            mHandlerView.onUpdateSessionStats(stats);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        if(mHandlerView != null){
            mHandlerView.onUserJoined(uid,elapsed);
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        if(mHandlerView != null){
            mHandlerView.onUserMuteVideo(uid,muted);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        if(mHandlerView != null){
            mHandlerView.onUserOffline(uid,reason);
        }
    }


    /**
     * Setting null stops all forwarding. Any later callbacks are then dropped by the null checks
     * above.
     */
    public void setEngineEventHandlerView(AGEventHandler handlerView) {
        mHandlerView = handlerView;
    }
}
