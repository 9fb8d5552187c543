/*
 * Keeps the voice room's seat list in step with the on-screen layout, the RTC engine and the CDN
 * mix. bindLayout must run first: it sizes the layout from the stream ratio, sets the local uid,
 * configures CDN publishing and seats the local user for the anchor (or pre-seats anchorId
 * otherwise), and joins when channel and key are set. Seat snapshots come through onSeatsUpdate,
 * which drops stale sequence numbers and passes the list to findSeat. In its uid -1 mode findSeat
 * replaces the seats, replays uids looked up before they had a tile, and pushes the CDN
 * compositing layout. onRoleChange moves the local user between audience (2) and broadcaster (1),
 * adding or removing the local seat.
 */
package com.za.youth.ui.live_voice.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.za.youth.framework.log.LoggerFactory;
import com.za.youth.util2.AppUtils;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.im.live_bean.LinkMicAgreeMsg;
import com.za.youth.ui.live_video.live_views.ContextLiveView;
import com.za.youth.ui.live_video.live_views.LiveAdapter;
import com.za.youth.ui.live_video.live_views.LiveLayStyle;
import com.za.youth.ui.live_video.live_views.model.LiveConfig;
import com.za.youth.ui.live_video.live_views.model.VideoTile;
import com.za.youth.ui.live_video.live_views.model.VideoTileView;
import com.za.youth.ui.live_voice.VoiceLiveActivity;
import com.za.youth.ui.live_voice.userinfo.UserInfoItem;
import com.za.youth.ui.live_voice.widget.LiveVoiceLayout;
import com.za.youth.ui.live_voice.widget.VoiceMirUserInfoView;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.MemberList;

import io.agora.rtc.PublisherConfiguration;
import io.agora.rtc.video.VideoCompositingLayout;

import java.util.ArrayList;

public class VoiceLiveController extends ContextLiveView {

    /**
     * Holds only the latest RemoteAudioTask; each scheduleSeatUpdate call overwrites it.
     */
    private Runnable pendingTask;

    /**
     * Current tiles. A full snapshot in findSeat replaces them wholesale, and local or placed
     * users without a tile are appended. updateCdnLayout reads them.
     */
    private MemberList<VideoTile> seats = new MemberList<>();
    /**
     * Makes leaveChannel act at most once; nothing in this class resets it.
     */
    boolean leftChannel;
    int mode = 0;
    String channel;
    LiveVoiceLayout layout;
    /**
     * findSeat replays these uids on the next full snapshot and then clears the list.
     */
    private MemberList<Integer> unknownUids = new MemberList<>();//接收到未知的tile.uid
    int profile;

    public VoiceLiveController(Context context) {
        super(context);
    }

    /**
     * Last accepted snapshot sequence. A sequence of 0 is accepted but never stored.
     */
    private int seqTimestamp = 0;

    public void setAudioState(boolean pushed) {
        configureVideoRole(pushed);
    }

    public void muteRemoteAudio(int value, boolean mute) {
        workerThread.getmLiveEngine().muteRemoteAudioStream(value, mute);
    }

    /**
     * Fixed at 1, the broadcaster value that onRoleChange passes to configureVoiceOnly.
     */
    @Override
    protected int getClientRole() {
        return 1;
    }

    public void leaveCurrentChannel() {
        leaveChannel(workerThread.getEngineConfig().mChannel);
    }

    private void leaveChannel(String channel) {
        if (!leftChannel) {
            leftChannel = true;
            workerThread.leaveChannel(channel);
        }
    }

    public void bindLayout(LiveVoiceLayout layout) {
        this.layout = layout;
        layout.setLiveAdapter(new LiveAdapter(context));
        LiveLayStyle.Builder builder = new LiveLayStyle.Builder();
        int screenWidth = DimensionUtils.getDisplayWidth(context);
        // Height follows the stream ratio; for example, width 1080 with ratio 1.5 gives 720.
        int screenHeight = (int) (screenWidth / config.stream.ratio);
        builder.setSize(screenWidth, screenHeight);
        layout.setLiveLayStyle(builder.build());

        // The parsed memberId becomes the local uid, and the same value is later passed to
        // joinChannel.
        workerThread.getEngineConfig().mUid = AppUtils.parseIntSafe(config.stream.memberId);
        workerThread.getmLiveEngine().enableWebSdkInteroperability(config.stream.muted);

        if (isAnchor()) {
            if (!TextUtils.isEmpty(config.stream.cdnServer)) {
                LiveConfig.StreamSetting setting = config.stream;
                // The publisher is cdnWidth by cdnHeight. The compositing canvas built in
                // updateCdnLayout is twice cdnWidth wide.
                PublisherConfiguration configuration = new PublisherConfiguration.Builder()
                        .owner(true).size(setting.cdnWidth, setting.cdnHeight)
                        .frameRate(config.stream.cdnFps).bitRate(config.stream.cdnBitrate)
                        .streamLifeCycle(2)
                        .publishUrl(config.stream.cdnServer).build();
                workerThread.getmLiveEngine().configPublisher(configuration);
                LoggerFactory.createLogger("live").log(config.stream.cdnServer + "|\r\n" + config.stream.cdnWidth + "|" + config.stream.cdnHeight + "|" + config.stream.cdnFps + "|" + config.stream.cdnBitrate);
            }

            enableEngineAudio();
            // On a miss, findSeat returns null and records the uid in unknownUids. A later
            // snapshot containing this uid therefore triggers scheduleSeatUpdate.
            VideoTile selfSeat = findSeat(null, AppUtils.parseIntSafe(config.stream.memberId), false);
            if (selfSeat == null) {
                // The default self tile takes the left half of the canvas: x 0, width 0.5, full
                // height.
                selfSeat = new VideoTile();
                selfSeat.uid = AppUtils.parseIntSafe(config.stream.memberId);
                selfSeat.x = 0f;
                selfSeat.y = 0f;
                selfSeat.z = 0;
                selfSeat.width = 0.5f;
                selfSeat.height = 1f;
                seats.add(selfSeat);
            }
            layout.addUnit(new UserInfoItem().setUid(selfSeat.uid).setPosition(selfSeat.x, selfSeat.y).setSize(selfSeat.width, selfSeat.height).bindView(createMemberView(selfSeat.uid), (BaseLiveActivity) context), seats);
        } else {
            // The non-anchor side pre-seats the anchorId uid on the left half.
            seats.add(new VideoTileView().setPosition(0, 0).setSize(0.5f, 1).setUid(config.stream.anchorId));
        }
        // Asks the engine for volume reports every 500 ms.
        workerThread.getmLiveEngine().enableAudioVolumeIndication(500, 3);
        //create a channel
        if (!TextUtils.isEmpty(config.stream.channel) && !TextUtils.isEmpty(config.stream.channelKey))
            workerThread.joinChannel(config.stream.channel, config.stream.channelKey, workerThread.getEngineConfig().mUid);
    }

    public void bindEngineHandler() {
        workerThread.getmLiveEngine().setEngineEventHandlerView(new AgoraEventHandler(this));
    }

    private void enableEngineAudio() {
        workerThread.getmLiveEngine().enableAudio();
    }

    /**
     * Does nothing for a uid with no seat. The offline callback is never sent for the anchorId
     * uid.
     */
    final void addSeatView(int uid) {
        // The lookup also records a missing uid in unknownUids, so a later snapshot containing it
        // schedules an update.
        VideoTile seat = findSeat(null, uid, false);
        if (seat != null) {
            layout.addUnit(new UserInfoItem().setUid(seat.uid).setPosition(seat.x, seat.y).setSize(seat.width, seat.height).bindView(createMemberView(seat.uid), (BaseLiveActivity) context), seats);
            if (uid != config.stream.anchorId && listener != null)
                listener.onUserOffline(uid);
        }
    }

    /**
     * Requires layout to be bound, because the task is posted through it.
     */
    final void scheduleSeatUpdate(int uid) {
        pendingTask = new RemoteAudioTask(this,uid);
        layout.post(pendingTask);
    }

    @Override
    public void onViewReady() {
        if (workerThread != null) {
            if (workerThread.getEngineConfig() != null) {
                // Asks for audience role 2 with an empty key. If the engine is already in role 2,
                // onRoleChange returns at once; otherwise it takes the broadcaster-to-audience
                // path.
                onRoleChange(null, 2, "", 2);
            }
        }
    }

    public void muteAll() {
        workerThread.muteAllAudio(true);
    }

    public void unmuteAll() {
        workerThread.muteAllAudio(false);
    }

    private VoiceMirUserInfoView createMemberView(int memberId) {
        VoiceMirUserInfoView userInfoView = new VoiceMirUserInfoView(context);
        userInfoView.setMemberId(memberId);
        // The match is on text, so a memberId of "0123" does not match uid 123.
        userInfoView.setIsMe(TextUtils.equals(config.stream.memberId, String.valueOf(memberId)));
        return userInfoView;
    }

    //断开连接
    public void release() {
        // layout may still be null if bindLayout never ran. Leaving still passes through the
        // once-only guard.
        if (layout != null) {
            layout.clearAdapter();
        }
        leaveCurrentChannel();
    }

    public void setLocalMute(boolean mute) {
        workerThread.muteLocalVideo(mute);
    }

    public void setSpeaking(String ownerId, boolean isSpeaking) {
        // The anchorId user's visibility is never toggled here.
        if (layout != null && config != null && config.stream != null && !TextUtils.isEmpty(ownerId) && !ownerId.equals(String.valueOf(config.stream.anchorId)))
            layout.setVipVisible(ownerId, isSpeaking);
    }

    //查询用户在某个位置
    private synchronized VideoTile findSeat(MemberList<VideoTile> tiles, int uid, boolean updateLayout) {
        // uid -1 selects full-snapshot mode; any other uid is a plain lookup.
        if (uid != -1) {
            for (VideoTile seat : seats) {
                if (seat.uid == uid)
                    return seat;
            }
            unknownUids.add(uid);
            LoggerFactory.createLogger("live").log("unknown user:" + uid);
        } else {
            // tiles must be non-null here; onSeatsUpdate checks this before calling.
            seats.clear();
            seats.addAll(tiles);
            LoggerFactory.createLogger("live").log("size:" + unknownUids.size());
            if (unknownUids.size() > 0) {
                for (Integer id : unknownUids) {
                    VideoTile item = new VideoTile();
                    item.uid = id;
                    // The probe tile carries only the uid, so whether it matches depends on
                    // VideoTile's equals.
                    if (seats.contains(item))
                        scheduleSeatUpdate(id);
                }
                // Cleared after every replay, so uids still missing from this snapshot are
                // dropped, not retried.
                unknownUids.clear();
            }
            if (updateLayout && layout != null) {
                ArrayList list = layout.getUserSeat();
                for (VideoTile seat : seats) {
                    // Adds a unit only for tiles the layout does not already hold.
                    if (!list.contains(seat))
                        layout.addUnit(new UserInfoItem().setUid(seat.uid).setPosition(seat.x, seat.y).setSize(seat.width, seat.height).bindView(createMemberView(seat.uid), (BaseLiveActivity) context), seats);
                }
            }
            // The CDN mix is rebuilt on every snapshot, even when updateLayout is false.
            updateCdnLayout(seats);
        }
        // Only a lookup hit returns a tile; misses and snapshots both return null.
        return null;
    }

    public void placeUserSeat(String to) {
        // A missing tile defaults to the left half, the same as the anchor's self seat. layout
        // must already be bound.
        VideoTile enablePosition = findSeat(null, AppUtils.parseIntSafe(to), false);
        if (enablePosition == null) {
            enablePosition = new VideoTile();
            enablePosition.uid = AppUtils.parseIntSafe(to);
            enablePosition.x = 0f;
            enablePosition.y = 0f;
            enablePosition.z = 0;
            enablePosition.width = 0.5f;
            enablePosition.height = 1f;
            seats.add(enablePosition);
        }

        layout.addUnit(new UserInfoItem().setUid(enablePosition.uid).setPosition(enablePosition.x, enablePosition.y).setSize(enablePosition.width, enablePosition.height).bindView(createMemberView(enablePosition.uid), (BaseLiveActivity) context), seats);
    }

    private void updateCdnLayout(MemberList<VideoTile> seatList) {
        // Without a CDN server no compositing layout is sent.
        if (TextUtils.isEmpty(config.stream.cdnServer)) return;

        LoggerFactory.createLogger("live").log("cdnVideoSize:" + (config.stream.cdnWidth * 2) + "|" + config.stream.cdnHeight);

        // The canvas is double width. With cdnWidth 360 and cdnHeight 640 it is 720 by 640, and a
        // tile at x 0.5 with width 0.5 fills the right half.
        VideoCompositingLayout.Builder builder = new VideoCompositingLayout.Builder()
                .setCanvas(config.stream.cdnWidth * 2, config.stream.cdnHeight, "#000000");
        for (VideoTile seat : seatList) {
            builder.addWindow(new VideoCompositingLayout.Region()
                    .uid(seat.uid).position(seat.x, seat.y)
                    .size(seat.width, seat.height).alpha(1)
                    .zOrder(seat.z)
                    .renderMode(1));
        }
        VideoCompositingLayout layout = builder.create();
        workerThread.getmLiveEngine().setVideoCompositingLayout(layout);
    }

    public void setAspectRatio(float ratio) {
        // For example, cdnWidth 360 with ratio 0.5625 gives cdnHeight 640. The new height reaches
        // the engine only on the next updateCdnLayout.
        config.stream.cdnHeight = (int) (config.stream.cdnWidth / ratio);
        int screenWidth = DimensionUtils.getDisplayWidth(context);
        LiveLayStyle.Builder builder = new LiveLayStyle.Builder();
        int screenHeight = (int) (screenWidth / ratio);
        builder.setSize(screenWidth, screenHeight);
        LiveLayStyle style = builder.build();
        if (layout != null) {
            layout.setLiveLayStyle(style);
        }
    }

    /**
     * 角色转换
     */
    public synchronized void onRoleChange(LinkMicAgreeMsg msg, int role, String permissionKey, int profile) {
        // Repeated calls with the current role do nothing.
        if (workerThread.getEngineConfig().mClientRole == role) return;
        if (workerThread.getEngineConfig().mClientRole == 2) {//观众变主播的回调
            LoggerFactory.createLogger("live").log("gotMic:audience-->broadcaster");
            // These assignments go to the profile parameter, which shadows the field. The chosen
            // value only appears in the log.
            if (config.stream.agoraProfile == 0) {
                profile = 20;
            } else {
                profile = config.stream.agoraProfile;
            }
            LoggerFactory.createLogger("live").log("changeRole:audience-->broadcaster|profile:" + profile);

            configureVoiceOnly(1, permissionKey);
            videoPushEnabled = true;

            // The local broadcaster tile defaults to the right half (x 0.5), beside the left-half
            // anchor.
            VideoTile enablePosition = findSeat(null, AppUtils.parseIntSafe(config.stream.memberId), false);
            if (enablePosition == null) {
                enablePosition = new VideoTile();
                enablePosition.uid = AppUtils.parseIntSafe(config.stream.memberId);
                enablePosition.x = 0.5f;
                enablePosition.y = 0f;
                enablePosition.z = 0;
                enablePosition.width = 0.5f;
                enablePosition.height = 1f;
                seats.add(enablePosition);
            }

            layout.addUnit(new UserInfoItem().setUid(AppUtils.parseIntSafe(config.stream.memberId)).setPosition(enablePosition.x, enablePosition.y).setSize(enablePosition.width, enablePosition.height).bindView(createMemberView(enablePosition.uid), (BaseLiveActivity) context), seats);
        } else {
            // StateCheckTask reads this flag, so it must be cleared before the role switch.
            videoPushEnabled = false;
            if (config.stream.audienceProfile != 0)
                profile = config.stream.audienceProfile;
            else
                profile = 20;
            LoggerFactory.createLogger("live").log("changeRole:broadcaster-->audience|profile:" + profile);

            configureVoiceOnly(2, permissionKey);
            // Removes the local user's unit from the layout.
            layout.removeUser(AppUtils.parseIntSafe(config.stream.memberId));
        }
        // Audio is re-enabled after either switch.
        enableEngineAudio();
    }

    public void onSeatsUpdate(MemberList<VideoTile> seats, int mTimeStamp, boolean update, boolean updateLayout) {
        LoggerFactory.createLogger("live").log("seats:" + (seats != null ? seats.toString() : "null,") + "new Seq:" + mTimeStamp + ",old timestamp:" + seqTimestamp);
        // With 10 stored, an incoming 8 is dropped. An incoming 0 always passes, but it neither
        // stores a sequence nor syncs units.
        if (seqTimestamp > mTimeStamp && mTimeStamp != 0) return;
        if (seats == null) return;
        if (mTimeStamp != 0) {
            seqTimestamp = mTimeStamp;
            if (update) {
                // Units are synced only for a nonzero sequence with update set.
                layout.syncUnits(seats);
            }
        }
        // Every accepted non-null snapshot goes through full-snapshot mode.
        findSeat(seats, -1, updateLayout);
    }

    public void setSeatStatus(String uid, int status) {
        if (layout != null && config != null && config.stream != null && !TextUtils.isEmpty(uid))
            layout.setQueenHeartValue(uid, status);
    }

    public void onApplyMember(String userId, ApplyMemberEntity linkMicEntity) {
        if (layout != null && linkMicEntity != null) {
            layout.setLinkMicEntity(userId, linkMicEntity);
        }
        // userId must be numeric here, because Integer.parseInt throws NumberFormatException
        // otherwise.
        if (context instanceof VoiceLiveActivity && !TextUtils.isEmpty(userId))
            ((VoiceLiveActivity) context).voiceMaskLayout.refreshAllMasks(Integer.parseInt(userId));
    }

    public void setSeatMuted(String userId, boolean mute) {
        // The anchorId uid is never toggled here.
        if (layout != null && config != null && config.stream != null && !TextUtils.isEmpty(userId) && !userId.equals(String.valueOf(config.stream.anchorId)))
            layout.setMicOn(userId, mute);
    }

    public void setSeatFlag(String userId, int flag, boolean checked) {
        if (layout != null && config != null && config.stream != null && !TextUtils.isEmpty(userId))
            layout.addCharmValue(userId, flag, checked);
    }

    public void updateGaming(String userId, boolean isGaming, String url) {
        if (layout != null && config != null && config.stream != null && !TextUtils.isEmpty(userId)) {
            Log.i("devlog3", "updateGamingTap");
            layout.updateGamingTap(userId, isGaming, url);
        }
    }

    public void setSeatListener(String userId, VoiceMirUserInfoView.OnQueenHeartClickListener listener) {
        if (layout != null && config != null && config.stream != null && !TextUtils.isEmpty(userId))
            layout.setQueenHeartClickListener(userId, listener);
    }
}
