/*
 * Manages the seats and the audio engine state for a voice live room. Binding a LiveVoiceLayout
 * sets up the layout, seeds seatList with a first seat and joins the channel through workThread.
 * Seat lists from updateSeatsBySeq go into findSeat, which replaces seatList, schedules refreshes
 * for uids that earlier lookups could not place, can add missing views, and rebuilds the CDN
 * compositing layout. onLinkMicAgreed switches mClientRole between 1 (broadcaster) and 2
 * (audience), adds or removes the local user's view, and enables or disables local audio. A layout
 * must be bound before scheduleSeatRefresh, addSeatForUser or onLinkMicAgreed run, because they
 * use voiceLayout without a null check.
 */
package com.za.youth.ui.live_voice.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.za.youth.framework.log.LoggerFactory;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.im.live_bean.LinkMicAgreeMsg;
import com.za.youth.ui.live_video.live_views.LiveAdapter;
import com.za.youth.ui.live_video.live_views.LiveLayStyle;
import com.za.youth.ui.live_video.live_views.LiveStreamContextView;
import com.za.youth.ui.live_video.live_views.model.VideoTile;
import com.za.youth.ui.live_video.live_views.model.VideoTileView;
import com.za.youth.ui.live_voice.VoiceLiveActivity;
import com.za.youth.ui.live_voice.userinfo.UserInfoItem;
import com.za.youth.ui.live_voice.widget.LiveVoiceLayout;
import com.za.youth.ui.live_voice.widget.VoiceMirUserInfoView;
import com.za.youth.util2.AppUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.MemberList;

import io.agora.rtc.PublisherConfiguration;
import io.agora.rtc.video.VideoCompositingLayout;

import java.util.ArrayList;

/**
 * 直播窗口管理
 */
public class ZARtcVoiceLiveController extends LiveStreamContextView {

    /**
     * Set by bindVoiceLayout or bindLayoutForAudience and null until then; the setters that take a
     * member id check it before use.
     */
    LiveVoiceLayout voiceLayout;

    /**
     * Local copy of the seat tiles. findSeat in replace mode overwrites it completely, and the
     * bind, add-seat and mic-agreed paths append to it when the local user has no seat.
     */
    private MemberList<VideoTile> seatList = new MemberList<>();
    /**
     * Each lookup that finds no seat appends its uid here, so the same uid can appear more than
     * once; the next seat-list update drains it.
     */
    private MemberList<Integer> pendingUids = new MemberList<>();
    /**
     * Highest nonzero sequence number accepted so far; updateSeatsBySeq uses it to drop stale seat
     * lists.
     */
    private int seqTimestamp = 0;
    /**
     * Holds only the most recent posted refresh; each call to scheduleSeatRefresh overwrites it.
     */
    private Runnable pendingSeatTask;
    String pendingChannel;
    int pendingRole;
    /**
     * Makes leaveChannel reach the engine at most once; nothing in this class resets it.
     */
    boolean leftChannel;
    /**
     * Becomes true when onLinkMicAgreed switches to broadcaster and false when it switches back to
     * audience.
     */
    public boolean micEnabled;

    public ZARtcVoiceLiveController(Context context) {
        super(context);
    }

    /**
     * Posting to the layout defers the task to the view's message queue instead of running it
     * inside findSeat, which holds the controller lock.
     */
    void scheduleSeatRefresh(int uid) {
        pendingSeatTask = new RemoteAudioMuteTask(this, uid);
        voiceLayout.post(pendingSeatTask);
    }

    /**
     * If the uid still has no seat, findSeat adds it to pendingUids again and no view is created,
     * so a later seat-list update can retry it.
     */
    void refreshSeatView(int uid) {
        VideoTile seat = findSeat(null, uid, false);
        if (seat != null) {
            voiceLayout.addUnit(new UserInfoItem().setUid(seat.uid).setPosition(seat.x, seat.y)
                    .setSize(seat.width, seat.height)
                    .bindView(createUserView(seat.uid), (BaseLiveActivity) context), seatList);
            // The join callback is not fired for the uid equal to anchorId.
            if (uid != config.stream.anchorId) {
                if (callback != null) {
                    callback.onUserJoined(uid);
                }
            }
        }
    }

    final void enableLocalAudio() {
        workThread.getmLiveEngine().enableAudio();
    }

    private void disableLocalAudio() {
        workThread.getmLiveEngine().disableAudio();
    }

    /**
     * Uses the channel stored in the engine config; because of leftChannel, only the first call on
     * this controller takes effect.
     */
    public void leaveCurrentChannel() {
        leaveChannel(workThread.getEngineConfig().mChannel);
    }

    public void muteAll() {
        workThread.muteAllAudio(true);
    }

    /**
     * The adapter is cleared first so the views are gone before the engine leaves; a layout that
     * was never bound is skipped.
     */
    public void release() {
        if (voiceLayout != null) {
            voiceLayout.clearAdapter();
        }
        leaveCurrentChannel();
    }


    /**
     * 切换回观众角色
     */
    public void rejoinChannel() {
        // Passing role 2 asks onLinkMicAgreed to move to audience; if the role is already 2 it
        // returns at once. The empty channel is what configPureVoice receives.
        if (workThread != null && workThread.getEngineConfig() != null) {
            onLinkMicAgreed(null, 2, "",
                    2);
        }
    }

    public void setEventHandler() {
        // The handler is given this controller so that engine events can reach it.
        workThread.getmLiveEngine().setEngineEventHandlerView(new VoiceRtcEventHandler(this));
    }

    public void unmuteAll() {
        // Only a broadcaster is unmuted; an audience member stays as the engine left it.
        if (isBroadcaster()) {
            workThread.muteAllAudio(false);
        }
    }

    private void setSpeakerphone(boolean isSpeaker) {
        Log.i("RtcEngine", "RtcEngine setEnableSpeakerPhone " + isSpeaker);

        workThread.setEnableSpeakerphone(isSpeaker);
    }

    public void setClientRole(boolean profile, boolean broadCastMode) {
        // The role is stored as 1 for broadcast mode and 2 otherwise; onLinkMicAgreed compares
        // against this stored value.
        applyVideoSetting(profile, broadCastMode);
        if (broadCastMode) {
            workThread.getEngineConfig().mClientRole = 1;
        } else {
            workThread.getEngineConfig().mClientRole = 2;
        }
    }

    public void setLoudSpeaker(boolean isSpeaker) {
        workThread.getmLiveEngine().setLoudSpeakerStatus(isSpeaker);
    }

    public void setSpeakerRoute(boolean isSpeaker) {
        // Sets both the current speakerphone state and the default route, so the choice also holds
        // after the route is reset.
        setSpeakerphone(isSpeaker);
        setDefaultAudioRoute(isSpeaker);
    }

    /**
     * Sets the display size, seeds the first seat, and joins when channel and key are both
     * present. The height is width divided by ratio; for example, a width of 1080 and a ratio of 2
     * give 1080x540.
     */
    public void bindVoiceLayout(LiveVoiceLayout voiceLayout) {
        this.voiceLayout = voiceLayout;
        LiveAdapter adapter = new LiveAdapter(context);
        voiceLayout.setLiveAdapter(adapter);
        LiveLayStyle.Builder builder = new LiveLayStyle.Builder();
        int width = DimensionUtils.getDisplayWidth(context);
        builder.setSize(width, (int) (width / config.stream.ratio));
        voiceLayout.setLiveLayStyle(builder.build());
        // The same parsed member id serves as the engine uid for joining and as the local seat
        // uid.
        workThread.getEngineConfig().mUid = AppUtils.parseIntSafe(config.stream.memberId);
        workThread.getmLiveEngine().enableWebSdkInteroperability(config.stream.muted);
        // A broadcaster gets its own seat and view right away; an audience member only seeds the
        // anchor's seat.
        if (isBroadcaster()) {
            //CDN推流配置
            if (!TextUtils.isEmpty(config.stream.cdnServer)) {
                PublisherConfiguration publisherConfiguration =
                        new PublisherConfiguration.Builder().owner(true)
                                .size(config.stream.cdnWidth, config.stream.cdnHeight)
                                .frameRate(config.stream.cdnFps)
                                .bitRate(config.stream.cdnBitrate).streamLifeCycle(2)
                                .publishUrl(config.stream.cdnServer).build();
                LoggerFactory.createLogger("live")
                        .log(config.stream.cdnServer + "|\r\n"
                                + config.stream.cdnWidth + "|"
                                + config.stream.cdnHeight + "|"
                                + config.stream.cdnFps + "|"
                                + config.stream.cdnBitrate);
            }
            //打开音频模块
            enableLocalAudio();
            // An existing seat is reused. A miss also adds the uid to pendingUids as a side effect
            // of the lookup.
            VideoTile seat = findSeat(null, AppUtils
                    .parseIntSafe(config.stream.memberId), false);
            if (seat == null) {
                // The default broadcaster seat covers the left half: x 0, width 0.5, full height.
                seat = new VideoTile();
                seat.uid = AppUtils.parseIntSafe(config.stream.memberId);
                seat.x = 0;
                seat.y = 0;
                seat.z = 0;
                seat.width = 0.5f;
                seat.height = 1;
                seatList.add(seat);
            }
            voiceLayout.addUnit(new UserInfoItem().setUid(seat.uid).setPosition(seat
                    .x, seat.y)
                    .setSize(seat.width, seat.height)
                    .bindView(createUserView(seat.uid), (BaseLiveActivity) context), seatList);
        } else {
            // A non-broadcaster only seeds the local list with a left-half seat for the anchorId
            // uid. It adds no view.
            seatList.add(new VideoTileView().setPosition(0, 0).setSize(.5f, 1)
                    .setUid(config.stream.anchorId));
        }
        // Reports speaker volumes every 500 ms with a smoothing factor of 3.
        workThread.getmLiveEngine().enableAudioVolumeIndication(500, 3);
        // If either the channel or the key is empty, no join happens here; joinChannel must be
        // called later.
        if (!TextUtils.isEmpty(config.stream.channel) && !TextUtils.isEmpty(config.stream.channelKey)) {
            workThread.joinChannel(config.stream.channel, config.stream.channelKey,
                    workThread.getEngineConfig().mUid);
        }
    }

    /**
     * Unlike bindVoiceLayout, this sets no adapter, no display style and no seats; it only
     * configures the uid and the audio indication, then joins.
     */
    public void bindLayoutForAudience(LiveVoiceLayout voiceLayout) {
        this.voiceLayout = voiceLayout;
        workThread.getEngineConfig().mUid = AppUtils.parseIntSafe(config.stream.memberId);
        workThread.getmLiveEngine().enableWebSdkInteroperability(config.stream.muted);
        workThread.getmLiveEngine().enableAudioVolumeIndication(500, 3);
        if (!TextUtils.isEmpty(config.stream.channel) && !TextUtils.isEmpty(config.stream.channelKey)) {
            workThread.joinChannel(config.stream.channel, config.stream.channelKey,
                    workThread.getEngineConfig().mUid);
        }
    }

    /**
     * Joins the configured channel (the anchor's rebuild joins after its seats are set).
     */
    public void joinChannel() {
        // Unlike the bind methods, this joins with no check for an empty channel or key.
        workThread.joinChannel(config.stream.channel, config.stream.channelKey, workThread.getEngineConfig().mUid);
    }

    /**
     * 设置语音路由，true 为扬声器
     */
    public void setDefaultAudioRoute(boolean isSpeaker) {
        Log.i("RtcEngine", "RtcEngine setDefaultAudioRouteToSpeakerPhone " + isSpeaker);
        workThread.setDefaultAudioRouteToSpeakerPhone(isSpeaker);
    }

    public void muteLocalVideo(boolean mute) {
        workThread.muteLocalVideo(mute);
    }

    private VoiceMirUserInfoView createUserView(int callBackUid) {
        VoiceMirUserInfoView view = new VoiceMirUserInfoView(context);
        view.setMemberId(callBackUid);
        // The match is a string comparison, so a memberId of "0123" would not match uid 123 even
        // though parseIntSafe maps it to 123.
        view.setIsMe(TextUtils.equals(config.stream.memberId, String.valueOf(callBackUid)));
        return view;
    }

    private void leaveChannel(String channel) {
        // Set before the engine call, so a second call is ignored even if the first leave fails.
        if (!leftChannel) {
            leftChannel = true;
            this.workThread.leaveChannel(channel);
        }
    }

    public void setUserMicState(String memberId, boolean isCheck) {
        //不为空且存在voiceLayout以及stream才更新状态
        if (voiceLayout != null && config != null && config.stream != null
                && !TextUtils.isEmpty(memberId)
                && !memberId.equals(String.valueOf(config.stream.anchorId))) {
            voiceLayout.setVipVisible(memberId, isCheck);
        }
    }


    /**
     * 禁用/启用接收远端音频流
     *
     * @param uid   用户ID，指定禁用/启用哪一个用户的音频流
     * @param muted true 禁用, false 启用
     */
    public void muteRemoteAudio(final int uid, boolean muted) {
        workThread.getmLiveEngine().muteRemoteAudioStream(uid, muted);
    }

    /**
     * Applies a server seat list unless its sequence number is older than the latest one seen.
     */
    public void updateSeatsBySeq(MemberList<VideoTile> seats,
                                 int seq, boolean isInit, boolean needEffect) {
        LoggerFactory.createLogger("live")
                .log("seats:" + (seats != null ? seats.toString() : "null,") + "new Seq:"
                        + seq + ",old timestamp:" + seqTimestamp);
        // Example: with seqTimestamp 5, seq 3 is dropped and seq 5 is accepted. Seq 0 always
        // passes, but it neither advances seqTimestamp nor triggers syncUnits.
        if (seqTimestamp > seq && seq != 0) {
            return;
        }
        if (seats == null) {
            return;
        }
        if (seq != 0) {
            seqTimestamp = seq;
            if (isInit) {
                voiceLayout.syncUnits(seats);
            }
        }
        // Uid -1 selects the replace mode of findSeat, which needs a non-null list; the check
        // above ensures that.
        findSeat(seats, -1, needEffect);
    }

    /**
     * Works in two modes. With a real uid it returns that uid's seat, or records the uid as
     * pending and returns null. With uid -1 it replaces seatList with seats, handles the pending
     * uids, optionally adds missing views, updates the CDN layout and returns null. Synchronized
     * so list replacement and lookups do not interleave.
     */
    private synchronized VideoTile findSeat(MemberList<VideoTile> seats, int uid,
                                            boolean needEffect) {
        if (uid != -1) {
            for (VideoTile seat : seatList) {
                if (seat.uid == uid) {
                    return seat;
                }
            }
            pendingUids.add(uid);
            LoggerFactory.createLogger("live").log("unknown user:" + uid);
        } else {
            seatList.clear();
            seatList.addAll(seats);
            LoggerFactory.createLogger("live").log("size:" + pendingUids.size());
            if (pendingUids.size() > 0) {
                for (Integer pendingUid : pendingUids) {
                    // The probe carries only the uid, so whether contains finds it depends on how
                    // VideoTile defines equality.
                    VideoTile probe = new VideoTile();
                    probe.uid = pendingUid;
                    if (seatList.contains(probe)) {
                        scheduleSeatRefresh(pendingUid);
                    }
                }
                // Cleared whether or not each uid matched, so a pending uid absent from this list
                // is not retried on later updates.
                pendingUids.clear();
            }
            // Only adds views for seats the layout lacks; views for seats no longer in the list
            // are not removed here.
            if (needEffect && voiceLayout != null) {
                ArrayList<?> allLive = voiceLayout.getUserSeat();
                for (VideoTile seat : seatList) {
                    if (!allLive.contains(seat)) {
                        voiceLayout.addUnit(new UserInfoItem().setUid(seat.uid).setPosition(seat
                                .x, seat.y)
                                .setSize(seat.width, seat.height)
                                .bindView(createUserView(seat.uid), (BaseLiveActivity) context), seatList);
                    }
                }
            }
            // The CDN layout is rebuilt on every replacement, whether or not needEffect is set.
            updateCdnLayout(seatList);
        }
        return null;
    }

    /**
     * Creates the same left-half default seat as bindVoiceLayout when the uid has none, then
     * always adds a view; the view is added even if the uid already had one.
     */
    public void addSeatForUser(String uid) {
        VideoTile seat = findSeat(null, AppUtils.parseIntSafe(uid),
                false);
        if (seat == null) {
            seat = new VideoTile();
            seat.uid = AppUtils.parseIntSafe(uid);
            seat.x = 0;
            seat.y = 0;
            seat.z = 0;
            seat.width = 0.5f;
            seat.height = 1;
            seatList.add(seat);
        }
        voiceLayout.addUnit(new UserInfoItem().setUid(seat.uid).setPosition(seat
                .x, seat.y)
                .setSize(seat.width, seat.height)
                .bindView(createUserView(seat.uid), (BaseLiveActivity) context), seatList);
    }

    private void updateCdnLayout(MemberList<VideoTile> seats) {
        // Nothing happens when no CDN server is configured.
        if (!TextUtils.isEmpty(config.stream.cdnServer)) {
            LoggerFactory.createLogger("live")
                    .log("cdnVideoSize:" + config.stream.cdnWidth * 2 + "|" + config.stream
                            .cdnHeight);
            // The canvas is twice the configured width; for example, cdnWidth 360 and cdnHeight
            // 640 give 720x640. Each seat's x, y, width, height and z are passed directly into its
            // region.
            VideoCompositingLayout.Builder cdnBuild = new VideoCompositingLayout.Builder()
                    .setCanvas(config.stream.cdnWidth * 2,
                            config.stream.cdnHeight, "#000000");
            for (VideoTile seat : seats) {
                VideoCompositingLayout.Region oneRegion = new VideoCompositingLayout.Region();
                oneRegion.uid(seat.uid).position(seat.x, seat.y).size(seat
                        .width, seat.height).alpha(1.0).zOrder(seat.z).renderMode(1);
                cdnBuild.addWindow(oneRegion);
            }
            cdnBuild.create();
        }
    }

    /**
     * 更新用户状态值
     */
    public void setUserState(String filterId, int userState) {
        if (voiceLayout != null && config != null && config.stream != null && !TextUtils
                .isEmpty(filterId)) {
            // The guard checks config and stream even though only filterId and the layout are
            // used.
            voiceLayout.setQueenHeartValue(filterId, userState);
        }
    }

    /**
     * 申请上麦
     */
    public void onApplyMember(String uid, ApplyMemberEntity entity) {
        // The entity goes to the layout only when both it and the layout exist; the mask refresh
        // below is independent of that.
        if (voiceLayout != null && entity != null) {
            voiceLayout.setLinkMicEntity(uid, entity);
        }
        if (context instanceof VoiceLiveActivity) {
            if (!TextUtils.isEmpty(uid)) {
                ((VoiceLiveActivity) context).voiceMaskLayout.refreshAllMasks(Integer.parseInt(uid));
            }
        }
    }


    public void setUserAudio(String memberId, boolean isCheck) {
        //不为空且存在voiceLayout以及stream才更新状态
        if (voiceLayout != null && config != null && config.stream != null && !TextUtils
                .isEmpty(memberId) && !memberId.equals(String.valueOf(config.stream.anchorId))) {
            voiceLayout.setMicOn(memberId, isCheck);
        }
    }

    /**
     * 更新麦位用户的数值
     */
    public void setUserSeatState(String filterId, int code, boolean isDelay) {
        if (voiceLayout != null && config != null && config.stream != null && !TextUtils
                .isEmpty(filterId)) {
            voiceLayout.addCharmValue(filterId, code, isDelay);
        }

    }

    public void updateGamingTap(String filterId, boolean animOpen, String frameId) {
        if (voiceLayout != null && config != null && config.stream != null && !TextUtils
                .isEmpty(filterId)) {
            Log.i("rade3", "updateGamingTap");
            voiceLayout.updateGamingTap(filterId, animOpen, frameId);
        }

    }

    /**
     * 设置用户信息视图的点击回调
     */
    public void setUserInfoCallback(String filterId, VoiceMirUserInfoView
            .OnQueenHeartClickListener listener) {
        if (voiceLayout != null && config != null && config.stream != null && !TextUtils
                .isEmpty(filterId)) {
            voiceLayout.setQueenHeartClickListener(filterId, listener);
        }
    }


    /**
     * @param ratio 长宽比
     */
    public void setAspectRatio(float ratio) {
        // The CDN height follows the new ratio even when no layout is bound. Example: cdnWidth 360
        // and ratio 0.75 give 480.
        config.stream.cdnHeight = (int) (config.stream.cdnWidth / ratio);
        int width = DimensionUtils.getDisplayWidth(context);
        LiveLayStyle.Builder builder = new LiveLayStyle.Builder();
        // The on-screen height uses the same ratio against the display width.
        builder.setSize(width, (int) (width / ratio));
        LiveLayStyle style = builder.build();
        if (voiceLayout != null) {
            voiceLayout.setLiveLayStyle(style);
        }
    }

    /**
     * 处理被允许上麦后的逻辑
     *
     * @param channel 频道
     */
    public synchronized void onLinkMicAgreed(LinkMicAgreeMsg linkMsg, int
            role, String channel, int agoraAppId) {
        // A request for the role already held does nothing, which makes repeated calls harmless.
        if (workThread.getEngineConfig().mClientRole == role) {
            return;
        }
        // Moving from audience to broadcaster; a stored profile of 0 falls back to 20 for logging.
        if (workThread.getEngineConfig().mClientRole == 2) {
            workThread.getEngineConfig().mClientRole = 1;
            LoggerFactory.createLogger("live").log("gotMic:audience-->broadcaster");

            int profile = config.stream.agoraProfile;
            if (profile == 0) {
                profile = 20;
            }
            LoggerFactory.createLogger("live")
                    .log("changeRole:audience-->broadcaster|profile:" + profile);
            configPureVoice(1,
                    channel);
            // Set just before the callback check below, so onBroadcastStart fires whenever a
            // broadcast callback exists.
            micEnabled = true;
            VideoTile seat = findSeat(null, AppUtils.parseIntSafe(config
                    .stream.memberId), false);
            if (seat == null) {
                // This fallback seat takes the right half (x 0.5), unlike the left-half default in
                // bindVoiceLayout and addSeatForUser.
                seat = new VideoTile();
                seat.uid = AppUtils.parseIntSafe(config.stream.memberId);
                seat.x = 0.5f;
                seat.y = 0;
                seat.z = 0;
                seat.width = 0.5f;
                seat.height = 1;
                seatList.add(seat);
            }
            voiceLayout.addUnit(new UserInfoItem().setUid(AppUtils
                    .parseIntSafe(config.stream.memberId)).setPosition(seat.x,
                    seat.y)
                    .setSize(seat.width, seat.height)
                    .bindView(createUserView(seat.uid), (BaseLiveActivity) context), seatList);
            enableLocalAudio();
            if (micEnabled && getBroadcastCallback() != null) {
                getBroadcastCallback().onBroadcastStart();
            }
        } else {
            // Reached for any stored role other than 2, including 1 and an unset value.
            workThread.getEngineConfig().mClientRole = 2;
            micEnabled = false;
            int profile = config.stream.audienceProfile;
            if (profile == 0) {
                profile = 20;
            }
            LoggerFactory.createLogger("live")
                    .log("changeRole:broadcaster-->audience|profile:" + profile);
            configPureVoice(2,
                    channel);
            // Only the view is removed; the local seat entry stays in seatList until the next
            // seat-list replacement.
            voiceLayout.removeUser(AppUtils.parseIntSafe(config
                    .stream.memberId));
            disableLocalAudio();
        }
    }

    @Override
    protected int getLiveType() {
        return 1;
    }

}
