/*
 * Receives voice-engine callbacks for one VoiceLiveController, logs them, and turns them into
 * listener notifications or Runnable tasks posted to the controller's layout. It shares state with
 * the controller. The mode field counts join retries and is reset on join or rejoin success. The
 * leftChannel flag is cleared on leave and on error 18. The lastUid field carries the most recent
 * speaker's uid to VolumeIndicationTask. The task classes in this package reach the controller
 * through this handler's room field.
 */
package com.za.youth.ui.live_voice.controller;

import android.util.Log;

import com.za.youth.App;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.framework.log.LoggerFactory;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.helper.PerfTimer;
import com.za.youth.ui.live_video.live_views.model.VideoTile;
import com.za.youth.ui.live_voice.userinfo.UserInfoItem;
import com.za.youth.util2.AppUtils;
import com.talreren.base.util.NetworkUtils;

import io.agora.content.AGEventHandler;
import io.agora.rtc.IRtcEngineEventHandler;

class AgoraEventHandler implements AGEventHandler {
    /**
     * Uid most recently looked up in onAudioVolumeIndication; VolumeIndicationTask reads it when
     * the posted task actually runs, not when it was posted.
     */
    int lastUid;
    /**
     * Controller whose layout, config, listener, mode, leftChannel and workerThread this handler
     * reads and updates.
     */
    final VoiceLiveController room;

    AgoraEventHandler(VoiceLiveController live) {
        room = live;
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfoList, int totalVolume) {
        // Each entry is handled on its own, and nothing happens for any entry while the controller
        // has no layout.
        for (IRtcEngineEventHandler.AudioVolumeInfo audioVolumeInfo : audioVolumeInfoList) {
            if (room.layout != null) {
                // A uid of 0 is replaced by the local member id parsed from the stream config, so
                // the local speaker matches its seat in findUnit.
                if (audioVolumeInfo.uid == 0) {
                    lastUid = AppUtils.parseIntSafe(room.config.stream.memberId);
                } else {
                    lastUid = audioVolumeInfo.uid;
                }
                VideoTile viewTag = room.layout.findUnit(lastUid);
                // Only volumes above 5 light a seat, so a volume of 5 or less does nothing; a
                // speaker with no seat is ignored.
                if (viewTag != null && audioVolumeInfo.volume > 5) {
                    // The cast assumes every unit this layout returns is a UserInfoItem.
                    UserInfoItem seat = (UserInfoItem) viewTag;
                    room.layout.post(new VolumeIndicationTask(this, seat));
                }
            }
        }
    }

    @Override
    public void onConnectionInterrupted() {
        LoggerFactory.createLogger("live").log("onConnectionInterrupted");
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        PerfTimer.logElapsed("音频直播加入声网频道成功，用户id：" + uid);
        // Because mode is also the join-retry counter used by error 17, a successful join resets
        // it to 0 and a later failure gets three fresh retries.
        room.channel = channel;
        room.mode = 0;
        LoggerFactory.createLogger("live").log("onJoinChannelSuccess:" + channel);
        // The listener work is posted to the layout's queue rather than run inside the engine
        // callback.
        room.layout.post(new JoinSuccessTask(this));
    }

    @Override
    public void onError(int error) {
        LoggerFactory.createLogger("live").log("onAgoraErrorType:" + error);
        // Each listed engine error is mapped to a listener code and message; any unlisted code
        // falls to default and is only logged above.
        switch (error) {
            case 1001:
            case 1002:
                if (room.listener != null) {
                    room.listener.onJoinChannelSuccess(3, "网络异常，请重试");
                }
                break;
            case 1003:
                // The same engine error yields listener code 7 for an anchor and 5 otherwise;
                // error 1018 splits the same way into 8 and 6.
                if (room.isAnchor()) {
                    if (room.listener != null) {
                        room.listener.onJoinChannelSuccess(7, "无法打开摄像头 !");
                    }
                } else {
                    if (room.listener != null) {
                        room.listener.onJoinChannelSuccess(5, "无法打开摄像头 !");
                    }
                }
                break;

            case 1015:

                if (room.getAnchorListener() != null) {
                    room.getAnchorListener().onSeatChanged(1015);
                }
                break;

            case 1018:
                if (room.isAnchor()) {
                    if (room.listener != null) {
                        room.listener.onJoinChannelSuccess(8, "无法打开麦克风 !");
                    }
                } else {
                    if (room.listener != null) {
                        room.listener.onJoinChannelSuccess(6, "无法打开麦克风 !");
                    }
                }
                break;
            case 10:
                if (room.listener != null) {
                    room.listener.onJoinChannelSuccess(10, "网络异常，请重试");
                }
                break;
            case 17:
                // Retries the join up to three times with a growing delay: mode 1 waits 500 ms, 2
                // waits 1000 ms and 3 waits 1500 ms; a further error 17 with mode already at 3
                // reports code 25 instead.
                if (room.mode < 3) {
                    room.mode++;
                    room.layout.postDelayed(new JoinChannelTask(this), room.mode * 500);
                } else {
                    //重试三次仍然失败，则放弃
                    if (room.listener != null) {
                        room.listener.onJoinChannelSuccess(25, "进入房间失败！");
                    }
                }
                break;
            case 18:
                room.leftChannel = false;
                break;
            case 1008:
            case 1009:
            case 1010:
                // These three codes reach the anchor listener with the same value, 1015, as error
                // 1015 itself.
                if (room.getAnchorListener() != null) {
                    room.getAnchorListener().onSeatChanged(1015);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        LoggerFactory.createLogger("live").log("onUserOffline:" + uid + " reason:" + reason);
        // The anchor going offline short-circuits: the anchor listener gets onAudienceJoin, and
        // the seat checks and removal below are skipped.
        if (uid == room.config.stream.anchorId) {
            LoggerFactory.createLogger("live").log("anchorUserOffline:" + uid);
            if (room.getAnchorListener() != null) {
                room.getAnchorListener().onAudienceJoin();
            }
            return;
        }

        // With fewer than two seats nothing is removed, so the last remaining seat is kept.
        if (room.layout.getUserSeat().size() < 2) {
            LoggerFactory.createLogger("live").log("offLineViceNoUser:" + uid);
            return;
        }

        VideoTile viewTag = room.layout.findUnit(uid);
        if (viewTag == null) {
            LoggerFactory.createLogger("live").log("offlineUserNotMatch:" + uid);
            return;
        }

        // The listener hears of the departure at once, with the uid as a string, while the seat
        // removal is posted to the layout.
        if (room.listener != null) {
            room.listener.onLeaveChannel(uid + "");
        }
        room.layout.post(new OfflineUserTask(this, uid));
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        LoggerFactory.createLogger("live").log("onFirstLocalVideoFrame:" + width + "    " + height + "   " + elapsed);

        // The network type is reduced to a report value: type 3 gives 1, -1 gives 0, and anything
        // else keeps 2. It is sent as extInt2, with the chat room id as extInt1.
        int networkType = 2;
        if (NetworkUtils.getNetworkType(App.getAppContext()) == 3) {
            networkType = 1;
        } else if (NetworkUtils.getNetworkType(App.getAppContext()) == -1) {
            networkType = 0;
        }
        AccessPointEvent.newInstance()
                .setResourceKey("SFLiveMonitor")
                .setAccessPoint(6)
                .setAccessPointDesc("主播或副主播开始推流")
                .setExtInt1(AppUtils.parseIntSafe(BaseLiveActivity.chatRoomId))
                .setExtInt2(networkType)
                .commit();
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int w, int h, int elapsed) {
        LoggerFactory.createLogger("live").log("on frist remote video decoded:" + uid);
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        LoggerFactory.createLogger("live").log("on frist remote video frame:" + uid);
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        // Error 18 also clears this flag, so both paths leave it false.
        room.leftChannel = false;
        if (room.listener != null) {
            room.listener.onRtcStats(stats);
        }
        LoggerFactory.createLogger("live").log("onLeaveChannel");

        // Detaches the engine's view handler after leaving, but only while the worker thread is
        // still set.
        if (room.workerThread != null) {
            room.workerThread.getmLiveEngine().setEngineEventHandlerView(null);
        }
    }

    @Override
    public void onConnectionLost() {
        LoggerFactory.createLogger("live").log("onConnectionLost");
        if (room.listener != null) {
            room.listener.onConnectionLost();
        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        // A rejoin resets the retry counter just as a first join does; the listener gets the
        // channel and uid through onUserJoined.
        room.mode = 0;
        LoggerFactory.createLogger("live").log("onRejoinChannelSuccess:|channel:" + channel + "|uid:" + uid);
        if (room.listener != null) {
            room.listener.onUserJoined(channel, uid);
        }
    }

    @Override
    public void onRoleChanged(int oldRole, int newRole) {
        // audience (2) became broadcaster (1)
        if (oldRole == 2 && newRole == 1) {
            room.layout.post(new RoleChangeTask(this));
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {

    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        LoggerFactory.createLogger("live").log("on first local audio frame");
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        PerfTimer.logElapsed("音频直播首帧音频成功回调,用户id：" + uid);
        LoggerFactory.createLogger("live").log("on first remote audio frame:" + uid);
        // The uid goes to the controller's seat scheduling before the listener is told of the
        // first remote frame, with the uid passed as a string.
        room.scheduleSeatUpdate(uid);

        if (room.listener != null) {
            Log.i("rade4", "viceo first remote arrive:" + uid);
            room.listener.onFirstRemoteFrame(uid + "");
        }
    }

    @Override
    public void onRemoteVideoStates(IRtcEngineEventHandler.RemoteVideoStats stats) {

    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {

    }

    @Override
    public void onUpdateSessionStats(IRtcEngineEventHandler.RtcStats stats) {

    }
}
