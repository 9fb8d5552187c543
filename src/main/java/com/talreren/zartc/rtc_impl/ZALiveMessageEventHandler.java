/*
 * Relays real-time engine callbacks to one optional listener of type ZARtcEventHandler. The engine
 * wrapper creates this handler and hands it to the engine when the engine is created. The listener
 * is attached later through setEngineEventHandlerView, so events that arrive before then, or while
 * the listener is null, are dropped without error. Most overrides pass the same arguments to the
 * listener method of the same name. A few call the base implementation first, and some map onto
 * listener methods with different names.
 */
package com.talreren.zartc.rtc_impl;

import com.talreren.zartc.rtc_content.IZARtcEngineEventHandler;
import com.talreren.zartc.rtc_content.ZARtcEventHandler;

public class ZALiveMessageEventHandler extends IZARtcEngineEventHandler {
    /**
     * The single receiver of forwarded events; null means forwarding is off, and every forwarding
     * override checks it before calling.
     */
    private ZARtcEventHandler mHandlerView;

    /**
     * Replaces any earlier listener rather than adding a second one, so only the most recent is
     * notified; passing null stops forwarding.
     */
    public void setEngineEventHandlerView(ZARtcEventHandler listener) {
        mHandlerView = listener;
    }

    @Override
    public void onAudioVolumeIndication(IZARtcEngineEventHandler.AudioVolumeInfo[] volumeInfo, int totalVolume) {
        // The base implementation runs before the listener, so whatever it does happens first,
        // whether or not a listener is set.
        super.onAudioVolumeIndication(volumeInfo, totalVolume);
        if (mHandlerView != null) {
            mHandlerView.onAudioVolumeIndication(volumeInfo,totalVolume);
        }
    }

    @Override
    public void onCameraReady() {
        // Camera readiness is not forwarded; only the base implementation sees it.
        super.onCameraReady();
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        // Role changes reach the listener as onRoleChanged, with the old and new roles kept in the
        // same order.
        if (mHandlerView != null) {
            mHandlerView.onRoleChanged(oldRole, newRole);
        }
    }

    @Override
    public void onConnectionInterrupted() {
        super.onConnectionInterrupted();
        if (mHandlerView != null) {
            mHandlerView.onConnectionInterrupted();
        }
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        if (mHandlerView != null) {
            mHandlerView.onConnectionLost();
        }
    }

    @Override
    public void onError(int err) {
        if (mHandlerView != null) {
            mHandlerView.onError(err);
        }
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        if (mHandlerView != null) {
            mHandlerView.onFirstLocalAudioFrame(elapsed);
        }
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        if (mHandlerView != null) {
            mHandlerView.onFirstLocalVideoFrame(width, height, elapsed);
        }
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        if (mHandlerView != null) {
            mHandlerView.onFirstRemoteAudioFrame(uid, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        if (mHandlerView != null) {
            mHandlerView.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        if (mHandlerView != null) {
            mHandlerView.onFirstRemoteVideoFrame(uid, width, height, elapsed);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        if (mHandlerView != null) {
            mHandlerView.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onLeaveChannel(IZARtcEngineEventHandler.RtcStats stats) {
        if (mHandlerView != null) {
            mHandlerView.onLeaveChannel(stats);
        }
    }

    @Override
    public void onLocalVideoStats(IZARtcEngineEventHandler.LocalVideoStats stats) {
        super.onLocalVideoStats(stats);
        if (mHandlerView != null) {
            mHandlerView.onLocalVideoStats(stats);
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        super.onNetworkQuality(uid, txQuality, rxQuality);
        if (mHandlerView != null) {
            mHandlerView.onNetworkQuality(uid, txQuality, rxQuality);
        }
    }

    @Override
    public void onRealParamsInfo(int rtt, int downLossRate, int upLossRate) {
        if (mHandlerView != null) {
            mHandlerView.onRealParamsInfo(rtt, downLossRate, upLossRate);
        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onRejoinChannelSuccess(channel, uid, elapsed);
        if (mHandlerView != null) {
            mHandlerView.onRejoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onRemoteVideoStats(IZARtcEngineEventHandler.RemoteVideoStats stats) {
        super.onRemoteVideoStats(stats);
        if (mHandlerView != null) {
            // Remote video stats reach the listener through onRemoteVideoStates, after the base
            // handler has run.
            mHandlerView.onRemoteVideoStates(stats);
        }
    }

    @Override
    public void onRtcStats(IZARtcEngineEventHandler.RtcStats stats) {
        if (mHandlerView != null) {
            // Overall call statistics reach the listener as onUpdateSessionStats, with the same
            // stats type that onLeaveChannel delivers.
            mHandlerView.onUpdateSessionStats(stats);
        }
    }

    @Override
    public void onStreamPublished(String url, int error) {
        if (mHandlerView != null) {
            mHandlerView.onStreamPublished(url, error);
        }
    }

    @Override
    public void onStreamUnpublished(String url) {
        if (mHandlerView != null) {
            mHandlerView.onStreamUnpublished(url);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        if (mHandlerView != null) {
            mHandlerView.onUserJoined(uid, elapsed);
        }
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        if (mHandlerView != null) {
            mHandlerView.onUserMuteAudio(uid, muted);
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        if (mHandlerView != null) {
            mHandlerView.onUserMuteVideo(uid, muted);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        if (mHandlerView != null) {
            mHandlerView.onUserOffline(uid, reason);
        }
    }
}
