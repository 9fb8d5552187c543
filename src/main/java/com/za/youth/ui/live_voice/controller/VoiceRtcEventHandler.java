/*
 * Receives RTC engine callbacks for a voice live room and turns them into state changes on the
 * shared controller and calls on its callbacks. Volume, role-change and offline events look up the
 * matching seat unit in voiceLayout and post UI tasks onto that view's queue instead of touching
 * views inside the callback. Engine error codes become numbered results passed to
 * callback.onJoinChannelSuccess, or a seat removal. The controller flags leftChannel, micEnabled
 * and pendingChannel are written here and shared with the controller. Join and rejoin reset the
 * activity's pendingCount, and leaving clears the engine's handler view.
 */
package com.za.youth.ui.live_voice.controller;

import android.util.Log;

import com.za.youth.App;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.framework.log.LoggerFactory;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.helper.PerfTimer;
import com.za.youth.ui.live_video.live_views.callback.LiveBroadcastCallback;
import com.za.youth.ui.live_video.live_views.model.VideoTile;
import com.za.youth.ui.live_voice.VoiceLiveActivity;
import com.za.youth.ui.live_voice.userinfo.UserInfoItem;
import com.za.youth.util2.AppUtils;
import com.talreren.base.util.NetworkUtils;
import com.talreren.zartc.rtc_content.IZARtcEngineEventHandler;
import com.talreren.zartc.rtc_content.ZARtcEventHandler;

/**
 * 类描述：  声网事件回调
 */

class VoiceRtcEventHandler extends ZARtcEventHandler {
    final ZARtcVoiceLiveController controller;
    /**
     * Overwritten for each entry in onAudioVolumeIndication; after the loop it holds the uid of
     * the last speaker processed.
     */
    int speakerUid;

    VoiceRtcEventHandler(ZARtcVoiceLiveController controller) {
        this.controller = controller;
    }

    @Override
    public void onAudioVolumeIndication(IZARtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        for (IZARtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
            if (controller.voiceLayout != null) {
                // The engine reports the local user as uid 0, so the local member id from
                // config.stream is parsed to an int and used to find the local user's seat.
                if (speaker.uid == 0) {
                    //0代表当前本地用户
                    speakerUid = AppUtils.parseIntSafe(controller.config.stream.memberId);
                } else {
                    speakerUid = speaker.uid;
                }
                VideoTile speakerInfoView = controller.voiceLayout.findUnit(speakerUid);
                if (speakerInfoView != null ) {
                    // Only volumes above 1 count as speaking: volume 5 posts a UserViewUpdateTask,
                    // while 0 or 1 posts nothing.
                    if (speaker.volume > 1) {
                        // The cast relies on every unit found in this layout being a UserInfoItem;
                        // any other VideoTile type would throw ClassCastException.
                        UserInfoItem speakerItem = (UserInfoItem) speakerInfoView;
                        controller.voiceLayout.post(new UserViewUpdateTask(this, speakerItem));
                    }
                }
            }
        }
    }

    @Override
    public void onConnectionInterrupted() {
        LoggerFactory.createLogger("live").log("onConnectionInterrupted");
    }

    @Override
    public void onConnectionLost() {
        LoggerFactory.createLogger("live").log("onConnectionLost");
        // The loss is always logged, but forwarded only when a callback is set.
        if (controller.callback != null) {
            controller.callback.onConnectionLost();
        }

    }

    @Override
    public void onError(int err) {
        LoggerFactory.createLogger("live").log("onAgoraErrorType:" + err);
        // Codes 10, 1001 and 1002 report network failure with results 10 or 3, codes 1008 to 1010
        // and 1015 remove the seat, and 1018 and 1003 report device failures. Codes 17 and 18 only
        // change controller state, and any other code is only logged.
        switch (err) {
            case 10:
                if (controller.callback != null) {
                    controller.callback.onJoinChannelSuccess(10, "网络异常，请重试");
                }
                break;
            case 1015:
            case 1008:
            case 1009:
            case 1010:
                if (controller.getBroadcastCallback() != null) {
                    // Every code in this group reports 1015, so the listener cannot tell which of
                    // the four codes fired.
                    controller.getBroadcastCallback().onSeatRemoved(1015);
                }
                break;

            case 18:
                // Performs the same leftChannel reset as onLeaveChannel, with no callback.
                controller.leftChannel = false;
                break;

            case 17:
                Log.i("ZARtcEngine", "网络连接失败，开启重连");
                // micEnabled stays false until onJoinChannelSuccess sets it true again, and that
                // only happens when a voice callback is present.
                controller.micEnabled = false;
                // The reconnect runs one second later from the layout's queue rather than inside
                // this error callback.
                controller.voiceLayout.postDelayed(new ReconnectTask(this), 1000);
                break;

            case 1001:
            case 1002:
                if (controller.callback != null) {
                    controller.callback.onJoinChannelSuccess(3, "网络异常，请重试");
                }
                break;

            //麦克风 摄像头出错
            case 1018:
                // The same microphone failure yields result 8 for a broadcaster and 6 for everyone
                // else.
                if (controller.isBroadcaster()) {
                    if (controller.callback != null) {
                        controller.callback.onJoinChannelSuccess(8, "无法打开麦克风 !");
                    }
                } else {
                    if (controller.callback != null) {
                        controller.callback.onJoinChannelSuccess(6, "无法打开麦克风 !");
                    }
                }

                break;
            case 1003:
                // Camera failure uses result 7 for a broadcaster and 5 otherwise.
                if (controller.isBroadcaster()) {
                    if (controller.callback != null) {
                        controller.callback.onJoinChannelSuccess(7, "无法打开摄像头 !");
                    }
                } else {
                    if (controller.callback != null) {
                        controller.callback.onJoinChannelSuccess(5, "无法打开摄像头 !");
                    }
                }

                break;
        }
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        LoggerFactory.createLogger("live").log("on first local audio frame");
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        LoggerFactory.createLogger("live").log("onFirstLocalVideoFrame:" + width + "    " + height + "   " + elapsed);
        int network_code = 0;
        // Network type 3 maps to 1, -1 maps to 0, and any other type maps to 2. getNetworkType may
        // be called twice, so both checks read the type separately.
        if (NetworkUtils.getNetworkType(App.getAppContext()) == 3) {
            network_code = 1;
        } else if (NetworkUtils.getNetworkType(App.getAppContext()) == -1) {
            network_code = 0;
        } else {
            network_code = 2;
        }
        // The analytics event carries access point 6, the chat room id parsed to an int as
        // extInt1, and the network code as extInt2.
        AccessPointEvent.newInstance()
                .setResourceKey("SFLiveMonitor")
                .setAccessPoint(6)
                .setAccessPointDesc("主播或副主播开始推流")
                .setExtInt1(AppUtils.parseIntSafe(BaseLiveActivity.chatRoomId))
                .setExtInt2(network_code)
                .commit();
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        PerfTimer.logElapsed("音频直播首帧音频成功回调," + "用户id：" + uid);
        LoggerFactory.createLogger("live").log("on first remote audio frame:" + uid);
        // The seat refresh for this uid is scheduled before the UI callback is told; the callback
        // receives the uid as a string.
        controller.scheduleSeatRefresh(uid);
        if (controller.callback != null) {
            Log.i("rade4", "viceo first remote arrive" + ":" + uid + "");
            controller.callback.onFirstRemoteFrame(uid + "");
        }

    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        LoggerFactory.createLogger("live").log("on frist remote video decoded:" + uid);
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        LoggerFactory.createLogger("live").log("on frist remote video frame:" + uid);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        PerfTimer.logElapsed("音频直播加入声网频道成功，" + "用户id：" + uid);
        // Keeps the joined channel name on the controller.
        controller.pendingChannel = channel;
        if (controller.context instanceof VoiceLiveActivity) {
            VoiceLiveActivity activity = (VoiceLiveActivity) controller.context;
            // Only a VoiceLiveActivity context has its pendingCount cleared; a rejoin does the
            // same reset.
            activity.pendingCount = 0;
        }
        LoggerFactory.createLogger("live").log("onJoinChannelSuccess:" + channel);
        Log.d("BlueTooth", "onJoinChannelSuccess");
        // Guarded by getBroadcastCallback but called through a cast of controller.callback, so it
        // requires callback to be a LiveBroadcastCallback whenever getBroadcastCallback is
        // non-null.
        if (controller.getBroadcastCallback() != null) {
            ((LiveBroadcastCallback) controller.callback).onBroadcastUpdate();
        }
        if (controller.getVoiceCallback() != null) {
            // Turns the mic flag back on after error 17 cleared it, but only when a voice callback
            // exists.
            controller.micEnabled = true;
            controller.getVoiceCallback().onVoiceStart();
        }
        // onBroadcastStart is deferred to the layout's queue, so it runs after onBroadcastUpdate
        // and onVoiceStart. The broadcast callback is checked again when the task runs.
        controller.voiceLayout.post(new Runnable() {
            @Override
            public void run() {
                if (controller.getBroadcastCallback() != null) {
                    controller.getBroadcastCallback().onBroadcastStart();
                }
            }
        });

    }

    @Override
    public void onLeaveChannel(IZARtcEngineEventHandler.RtcStats stats) {
        // Clears leftChannel before notifying, the same reset error 18 performs.
        controller.leftChannel = false;
        if (controller.callback != null) {
            controller.callback.onRtcStats(stats);
        }

        LoggerFactory.createLogger("live").log("onLeaveChannel");
        if (controller.workThread != null) {
            // The engine's handler view is cleared only when a work thread exists.
            controller.workThread.getmLiveEngine().setEngineEventHandlerView(null);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {

    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        if (controller.context instanceof VoiceLiveActivity) {
            VoiceLiveActivity activity = (VoiceLiveActivity) controller.context;
            activity.pendingCount = 0;
        }
        LoggerFactory.createLogger("live").log("onRejoinChannelSuccess:" + "|channel:" + channel + "|uid:" + uid);
        // A rejoin is reported as a warning with channel and uid, so the broadcast and voice start
        // callbacks of the first join do not fire again.
        if (controller.callback != null) {
            controller.callback.onWarning(channel, uid);
        }
    }

    @Override
    public void onRoleChanged(int oldRole, int newRole) {
        // Only a change from role 2 to role 1 posts a SeatUpdateTask; every other pair of roles is
        // ignored.
        if (oldRole == 2 && newRole == 1) {
            controller.voiceLayout.post(new SeatUpdateTask(this));
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        LoggerFactory.createLogger("live").log("onUserOffline:" + uid + " reason:" + reason);
        //如果用户离开的是主播 则回调给界面处理
        if (uid == controller.config.stream.anchorId) {
            LoggerFactory.createLogger("live").log("anchorUserOffline:" + uid);
            if (controller.getBroadcastCallback() != null) {
                controller.getBroadcastCallback().onBroadcastStop();
            }
        } else {
            // Seats are updated only when getUserSeat() holds at least 2 entries and the uid has a
            // seat unit. Otherwise a distinct log line records which check failed.
            if (controller.voiceLayout.getUserSeat().size() >= 2) {
                //如果用户离开可以获得对应的坑位才采取更新UI操作 否则就打印日志
                if (controller.voiceLayout.findUnit(uid) != null) {
                    if (controller.callback != null) {
                        controller.callback.onLeaveChannel(uid + "");
                    }
                    // The callback is told first, then a SeatSelectTask for the uid is queued on
                    // the layout.
                    controller.voiceLayout.post(new SeatSelectTask(this, uid));
                } else {
                    LoggerFactory.createLogger("live").log("offlineUserNotMatch:" + uid);
                }

            } else {
                LoggerFactory.createLogger("live").log("offLineViceNoUser:" + uid);
            }
        }
    }

    @Override
    public void onUpdateSessionStats(IZARtcEngineEventHandler.RtcStats rtcStatsData) {

    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {


    }


    @Override
    public void onLocalVideoStats(IZARtcEngineEventHandler.LocalVideoStats localVideoStats) {

    }

    @Override
    public void onRemoteVideoStates(IZARtcEngineEventHandler.RemoteVideoStats remoteVideoStats) {

    }

}
