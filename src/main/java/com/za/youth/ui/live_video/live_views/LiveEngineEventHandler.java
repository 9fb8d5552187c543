/*
 * Receives engine callbacks for one LiveVideoLayout and turns them into logs, test panel entries
 * on the hosting LiveActivity, listener calls and layout changes. Unit removal, join and role
 * reactions, and stats overlays are posted as small Runnable tasks to layoutHolder or
 * App.mainHandler. showSurfaceView, by contrast, is called directly inside the callback. It also
 * writes layout state that other code reads: channelName, seatLimit and channelLeft. Each handler
 * that logs to the test panel casts liveView.activity to LiveActivity, so the layout must belong
 * to that activity.
 */
package com.za.youth.ui.live_video.live_views;

import android.util.Log;

import com.za.youth.App;
import com.za.youth.ToolLibManager;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.framework.log.LoggerFactory;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.LiveActivity;
import com.za.youth.ui.live_video.helper.PerfTimer;
import com.za.youth.ui.test.TestPanelView;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.AppUtils;
import com.talreren.base.util.NetworkUtils;

import io.agora.content.AGEventHandler;
import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;

class LiveEngineEventHandler implements AGEventHandler {
    final LiveVideoLayout liveView;

    LiveEngineEventHandler(LiveVideoLayout liveVideoLayout) {
        liveView = liveVideoLayout;
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos,
                                        int i) {
        // Reports only speakers above volume 15, and only while the network is available. A uid of
        // 0 becomes the signed-in member id, so the entries {0, volume 40} and {123, volume 10}
        // refresh only the local member.
        if (NetworkUtils.isNetworkAvailable(App.getAppContext())) {
            for (IRtcEngineEventHandler.AudioVolumeInfo audioVolumeInfo : audioVolumeInfos) {
                if (audioVolumeInfo.volume > 15) {
                    int memberUid = audioVolumeInfo.uid;
                    String uid = "";
                    if (memberUid == 0) {
                        uid = UserInfoManager.getInstance().getMemberId() + "";
                    } else {
                        uid = memberUid + "";
                    }

                    ((LiveActivity) liveView.activity).refreshApplyMember(uid);

                }
            }
        }
    }

    @Override
    public void onError(int i) {
        LoggerFactory.createLogger("live").log("onAgoraErrorType:" + i);
        ((LiveActivity) liveView.activity).testPanel.addLog(new Object[]{"\u58f0\u7f51\u9519\u8bef\u56de\u8c03 " + i});
        // After logging, checkCallback maps the error code to a listener result.
        checkCallback(i);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        ((LiveActivity) liveView.activity).testPanel.addLog(new Object[]{uid + "掉线  offline "});

        // Three checks run in order, each returning early. An offline anchor is reported to the
        // audience callback as onAudienceJoin. Otherwise nothing happens unless at least two units
        // are shown and one of them belongs to uid. Only then is that unit removed, on the layout
        // holder's thread.
        LoggerFactory.createLogger("live").log("onUserOffline:" + uid + " " +
                "reason:" + reason);
        // Case 1 主播掉线
        if (uid == liveView.config.stream.anchorId) {
            LoggerFactory.createLogger("live").log("anchorUserOffline:" + uid);
            if (liveView.getAnchorListener() != null) {
                liveView.getAnchorListener().onAudienceJoin();
            }
            return;
        }
        // Case 2 分屏不足两个
        if (!(liveView.layoutHolder.getUnits().size() >= 2)) {
            LoggerFactory.createLogger("live").log("offLineViceNoUser:" + uid);
            return;
        }

        if (liveView.layoutHolder.findUnit(uid) == null) {
            LoggerFactory.createLogger("live").log("offlineUserNotMatch:" + uid);
            return;
        }
        // Case 3 分屏移除

        liveView.layoutHolder.post(new RemoveUnitTask(this, uid));
    }

    @Override
    public void onConnectionLost() {
        LoggerFactory.createLogger("live").log("onConnectionLost");
        ((LiveActivity) liveView.activity).testPanel.addLog(new Object[]{"connection lost 链接断开"});
        if (liveView.listener != null) {
            liveView.listener.onConnectionLost();
        }
    }

    @Override
    public void onConnectionInterrupted() {
        LoggerFactory.createLogger("live").log("onConnectionInterrupted");
        ((LiveActivity) liveView.activity).testPanel.addLog(new Object[]{"onConnectionInterrupted 链接中断"});
    }

    @Override
    public void onFirstLocalAudioFrame(int i) {

        ((LiveActivity) liveView.activity).testPanel.addLog(new Object[]{"本地第一帧音频流到达声网"});
        LoggerFactory.createLogger("live").log("on first local audio frame");
    }

    @Override
    public void onFirstLocalVideoFrame(int i, int i1, int i2) {
        LoggerFactory.createLogger("live").log("onFirstLocalVideoFrame:" + i + "  " +
                "  " + i1 + "   " + i2);
        ((LiveActivity) liveView.activity).testPanel.addLog(new Object[]{"本地第一帧视频流到达声网"});
        // The local surface is revealed only once the first local frame exists, keyed by the
        // member id from config.
        liveView.layoutHolder.showSurfaceView(AppUtils.parseIntSafe(liveView.config.stream.memberId));
        // 上报用的网络状态
        int netState = 2;
        // Network type 3 reports 1, type -1 reports 0 and any other type reports 2, with
        // getNetworkType queried up to twice. The value is sent as ExtInt2, beside the chat room
        // id as ExtInt1.
        if (NetworkUtils.getNetworkType(App.getAppContext()) == 3) {
            netState = 1;
        } else if (NetworkUtils.getNetworkType(App.getAppContext()) == -1) {
            netState = 0;
        }
        AccessPointEvent.newInstance().setResourceKey("SFLiveMonitor").setAccessPoint(6)
                .setAccessPointDesc("主播或副主播开始推流")
                .setExtInt1(AppUtils.parseIntSafe(BaseLiveActivity.chatRoomId)).setExtInt2(netState).send();
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        LoggerFactory.createLogger("live").log("on first remote audio frame:" + uid);
        PerfTimer.logElapsed("视频直播首帧音频成功回调,用户id：" + uid);

        // Deferred by 1000 ms on the main handler instead of running on the callback's thread.
        App.mainHandler.postDelayed(new FirstRemoteAudioTask(this, uid), 1000);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int i1, int i2, int i3) {
        LoggerFactory.createLogger("live").log("on frist remote " +
                "video decoded:" + uid + "currentthread:" + Thread.currentThread());
        // The remote view is requested as soon as the first frame decodes; its surface is shown
        // later, by onFirstRemoteVideoFrame.
        liveView.postRemoteView(uid);
        ((LiveActivity) liveView.activity).testPanel.addLog(new Object[]{uid + "视频流第一帧解码完毕"});
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {

        PerfTimer.logElapsed("视频直播首帧视频成功回调,用户id：" + uid);

        LoggerFactory.createLogger("live").log("on frist remote " +
                "video frame:" + uid + "currentthread:" + Thread.currentThread());
        // Shows the uid's surface, then passes the uid to the listener as a string.
        liveView.layoutHolder.showSurfaceView(uid);
        if (liveView.listener != null) {
            Log.i("rade4", "video------ first remote arrive:" + uid + "   " + width + "   " + height);
            liveView.listener.onFirstRemoteFrame(uid + "");
        }
        ((LiveActivity) liveView.activity).testPanel.addLog(new Object[]{uid + "视频流第一帧到达"});
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // The channel is recorded and seatLimit cleared before the listener reaction, which is
        // posted to layoutHolder as ChannelJoinedTask.
        liveView.channelName = channel;
        // 进入声网频道，重置麦位限制状态
        liveView.seatLimit = 0;
        PerfTimer.logElapsed("视频直播加入声网频道成功，用户id：" + uid);
        LoggerFactory.createLogger("live").log("onJoinChannelSuccess:" + channel);
        ((LiveActivity) liveView.activity).testPanel.addLog(new Object[]{uid + " join channel success"});
        liveView.layoutHolder.post(new ChannelJoinedTask(this));

    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats rtcStats) {
        ((LiveActivity) liveView.activity).testPanel.addLog(new Object[]{"离开房间 leave channel"});
        // Clears channelLeft, as checkCallback does for code 18, then hands the final session
        // stats to the listener.
        liveView.channelLeft = false;
        if (liveView.listener != null) {
            liveView.listener.onRtcStats(rtcStats);
        }
        LoggerFactory.createLogger("live").log("onLeaveChannel");
        // Unbinds the handler view and local video from the engine, only while the worker thread
        // still exists.
        if (liveView.workerThread != null) {
            liveView.workerThread.getmLiveEngine().setEngineEventHandlerView(null);
            liveView.workerThread.getmLiveEngine().setupLocalVideo(null);
        }

        liveView.isAnchor();
    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats localVideoStats) {
        // Local stats are shown only with tools enabled and while the engine role is broadcaster;
        // LocalVideoStatsTask writes the text on the main thread.
        if (ToolLibManager.isToolsEnabled() && liveView.isCurrentClientBroadcaster()) {
            if (liveView.layoutHolder != null) {
                App.mainHandler.post(new LocalVideoStatsTask(this, localVideoStats));
            }
        }
    }

    @Override
    public void onRemoteVideoStates(IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats) {
        // The test panel log runs on every update, but the overlay is only posted when tools are
        // enabled.
        TestPanelView.log("height=" + remoteVideoStats.height + " delay =" + remoteVideoStats
                .delay + " briate =" + remoteVideoStats.receivedBitrate + " type =" +
                remoteVideoStats.rxStreamType);
        if (ToolLibManager.isToolsEnabled()) {
            if (liveView.layoutHolder != null) {
                App.mainHandler.post(new RemoteVideoStatsTask(this, remoteVideoStats));
            }
        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        // 重新进入声网频道，重置麦位限制状态
        liveView.seatLimit = 0;
        ((LiveActivity) liveView.activity).testPanel.addLog(new Object[]{"onRejoinChannelSuccess 重新joinchannel success"});
        LoggerFactory.createLogger("live").log("onRejoinChannelSuccess:|channel:" + channel + "|uid:" + uid);
        // A rejoin is reported as onUserJoined with the channel and own uid, unlike a first join,
        // which goes through ChannelJoinedTask.
        if (liveView.listener != null) {
            liveView.listener.onUserJoined(channel, uid);
        }
    }

    @Override
    public void onRoleChanged(int oldRole, int newRole) {
        ((LiveActivity) liveView.activity).testPanel.addLog(new Object[]{"角色改变，原始角色=" + oldRole +
                " 新角色=" + newRole});
        // 只关心当前角色是观众，且即将升级为主播相关角色的情况。
        if (!(oldRole == Constants.CLIENT_ROLE_AUDIENCE && newRole == Constants.CLIENT_ROLE_BROADCASTER)) {
            return;
        }
        // Posted so that RoleChangedTask reads isAnchor and videoPushEnabled on the layout
        // holder's thread.
        liveView.layoutHolder.post(new RoleChangedTask(this));
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // A joining remote user is forwarded to the listener as onUserMuted(uid).
        if (liveView.listener != null) {
            liveView.listener.onUserMuted(uid);
        }
        ((LiveActivity) liveView.activity).testPanel.addLog(new Object[]{uid + "user joined"});
    }

    @Override
    public void onUpdateSessionStats(IRtcEngineEventHandler.RtcStats rtcStats) {
    }

    @Override
    public void onUserMuteVideo(int uid, boolean mute) {
        ((LiveActivity) liveView.activity).testPanel.addLog(new Object[]{uid + " 中断视频 mute value =" + mute});
    }

    /**
     * Maps engine error codes to onJoinChannelSuccess result codes, each with a message: 10 gives
     * 10, 17 gives 25, and 1001 or 1002 give 3. For an anchor, 1018 gives 8 and 1003 gives 7; for
     * anyone else they give 6 and 5. Code 18 only clears channelLeft. Codes 1008, 1009, 1010 and
     * 1015 all reach the audience callback as onSeatChanged(1015). Any other code is ignored, and
     * every call is skipped when the needed listener is absent.
     */
    private void checkCallback(int i) {
        switch (i) {
            case 10:
                if (liveView.listener != null) {
                    liveView.listener.onJoinChannelSuccess(10, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5");
                }
                return;
            case 1018:
                if (liveView.isAnchor()) {
                    if (liveView.listener != null) {
                        liveView.listener.onJoinChannelSuccess(8, "\u65e0\u6cd5\u6253\u5f00\u9ea6\u514b\u98ce !");
                    }
                } else {
                    if (liveView.listener != null) {
                        liveView.listener.onJoinChannelSuccess(6, "\u65e0\u6cd5\u6253\u5f00\u9ea6\u514b\u98ce !");
                    }
                }
                return;
            case 17:
                if (liveView.listener != null) {
                    liveView.listener.onJoinChannelSuccess(25, "\u8fdb\u5165\u623f\u95f4\u5931\u8d25\uff01");
                }
                return;
            case 18:
                liveView.channelLeft = false;
                return;
            case 1001:
            case 1002:
                if (liveView.listener != null) {
                    liveView.listener.onJoinChannelSuccess(3, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5");
                }
                return;
            case 1003:
                if (liveView.isAnchor()) {
                    if (liveView.listener != null) {
                        liveView.listener.onJoinChannelSuccess(7, "\u65e0\u6cd5\u6253\u5f00\u6444\u50cf\u5934 !");
                    }
                } else {
                    if (liveView.listener != null) {
                        liveView.listener.onJoinChannelSuccess(5, "\u65e0\u6cd5\u6253\u5f00\u6444\u50cf\u5934 !");
                    }
                }
                return;
            case 1008:
            case 1009:
            case 1010:
            case 1015:
                if (liveView.getAnchorListener() != null) {
                    liveView.getAnchorListener().onSeatChanged(1015);
                }
                return;
            default:
                return;
        }
    }
}
