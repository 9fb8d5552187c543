/*
 * The audience side of a voice live room. LiveEnterInfo comes from the intent extra "room_info" or
 * the saved state, and the activity finishes at once if neither has it. liveMode tracks the
 * viewer's link-mic state: 2 is plain audience, 3 is in the mic queue but not linked, and 4 is
 * linked. onQueueChanged works this state out from each queue update, and joinRoomChannel sends
 * the matching leave request on release. speakerOn holds the "switch_live_type" flag: when it is
 * true, entry skips loginInLiveRoom, and releaseResources skips the leave request once before
 * clearing it. The activity stays registered on EventBus from onCreate until onDestroy.
 */
package com.za.youth.ui.live_voice;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.renvovia.base.FragmentDelegate;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.event.IntPairHolder3;
import com.za.youth.livemic.LiveMicInviter;
import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.ui.live_video.business.link_mic.MicQueueRegistry;
import com.za.youth.ui.live_video.dialog.DirectInviteAnimDialogComponent;
import com.za.youth.ui.live_video.dialog.LiveExitConfirmDialog;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.entity.GameInviteParams;
import com.za.youth.ui.live_video.entity.LinkMicInfoEntity;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;
import com.za.youth.ui.live_video.helper.MirUserManager;
import com.za.youth.ui.live_video.helper.PerfTimer;
import com.za.youth.ui.live_video.im.live_bean.LinkMicAgreeMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveSwitchBackGroundMsg;
import com.za.youth.ui.live_video.live_views.model.LiveConfig;
import com.za.youth.ui.live_video.business.live_start.model.LiveEnterInfo;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;
import com.za.youth.ui.live_voice.controller.VoiceLiveController;
import com.za.youth.ui.live_voice.controller.ZARtcVoiceLiveController;
import com.za.youth.ui.live_voice.listener.ViewerAgoraListener;
import com.za.youth.ui.live_voice.listener.ViewerZaListener;
import com.za.youth.ui.live_voice.userinfo.MicQueueRefreshEvent;
import com.za.youth.ui.live_voice.widget.LiveVoiceLayout;
import com.za.youth.user.LiveConfigStore;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.AppUtils;
import com.za.youth.util2.VibrationHelper;
import com.talreren.android.im.business.model.MessageEnvelope;
import com.talreren.base.util.NetworkUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.log.Logger;
import com.talreren.zartc.rtc_impl.ZARtcWorker;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceLiveViewerActivity extends VoiceLiveActivity {

    /**
     * Static, so one value is shared by every instance. It holds the mode that was in force just
     * before the latest setLiveMode call in showRoomInfo or onQueueChanged.
     */
    public static int currentLiveType = 2;

    /**
     * Created in initLayout and handed to whichever controller is built. resetAndJoin hands the
     * same instance to its new controller.
     */
    protected MirUserManager liveRoomCallback;
    /**
     * Set after super.onCreate. It drives the three-minute follow prompt in onStopLive and the
     * view time reported in onDestroy.
     */
    private long enterTime;
    private String showText;
    private boolean anchorInBackground;

    private Bundle savedState;
    /**
     * Defaults to -1 when the extra is missing. Only the value 0 triggers the EventBus post in
     * onCreate.
     */
    private int previousLiveType;

    @Override
    public int getRole() {
        return liveMode;
    }

    /**
     * Despite its name, this sends a leave request that fits the current state. If linkMicEnded is
     * set, or the mode is 2, it logs out of the room. Mode 3 cancels the queued request, and mode
     * 4 ends the active link. Any other mode sends nothing.
     */
    private void joinRoomChannel() {
        String playerId = String.valueOf(UserInfoManager.getInstance().getMemberId());
        String chatRoomId = String.valueOf(roomId);
        if (linkMicEnded) {
            LinkMicRequests.loginOutLiveRoom(chatRoomId);
        } else if (liveMode == 2) {
            LinkMicRequests.loginOutLiveRoom(chatRoomId);
        } else if (liveMode == 3) {
            LinkMicRequests.cancelLinkMic(chatRoomId, chatRoomId, true, 1);
        } else if (liveMode == 4) {
            LinkMicRequests.endLinkMic(playerId, chatRoomId, chatRoomId, 1);
        }
    }

    @Override
    public void onStopLive() {
        // A linked viewer is always warned that leaving ends the link. The follow option is
        // offered only when the header's attention button is not hidden.
        if (liveMode == 4) {
            showLiveTipDialog("退出直播间将终止连麦，确认退出?", !headerLayout.isAttentionHidden());
        } else {
            // 3 * 60 * 1000 is 180000 ms. For example, a viewer who has been in the room 200 s and
            // can still see the follow button gets the prompt instead of leaving at once.
            if (System.currentTimeMillis() - enterTime >= 3 * 60 * 1000 && !headerLayout.isAttentionHidden()) {
                showLiveTipDialog("关注主播，不错过任何一次直播", true);
            } else {
                finish();
            }
        }
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        MicQueueRegistry.reset();
        // When speakerOn is set, the flag is cleared and no leave request is sent. In every other
        // case, joinRoomChannel picks the request.
        if (speakerOn) {
            Log.i("VoiceLive", "[release] isSwitchLiveType=" + speakerOn);
            speakerOn = false;
        } else {
            joinRoomChannel();
        }
    }

    /**
     * More than 4 seats selects a scale of 1.2175f and rescales the layout; otherwise 1.7123f is
     * used. stream.ratio is set only in the second case. The role is always 2, and the encode
     * settings follow the same frameConfig "2" or 220/15/256x360 rule as on the anchor side.
     */
    protected LiveConfig showRoomInfo(LiveEnterInfo info) {
        LiveConfig liveConfig = LiveConfig.create();
        liveConfig.startInfo = info;
        if (info.linkMicSeats != null && info.linkMicSeats.size() > 4) {
            scale = 1.2175f;
            updateLayoutScale(info.linkMicSeats);
        } else {
            scale = 1.7123f;
            liveConfig.stream.ratio = scale;
        }
        liveConfig.stream.role = 2;
        liveConfig.stream.channel = info.channel;
        liveConfig.stream.chatRoomId = info.chatRoomID;
        liveConfig.stream.memberId = String.valueOf(UserInfoManager.getInstance().getMemberId());
        liveConfig.stream.channelKey = String.valueOf(info.channelKey);
        liveConfig.stream.appId = com.za.youth.ui.live_video.helper.LiveConfig.getInstance().getAppId();
        liveConfig.stream.anchorId = Integer.valueOf(info.anchorID);
        com.za.youth.ui.live_video.business.live_main.model.LiveConfig config = LiveConfigStore.getLiveConfig();

        liveConfig.stream.audienceProfile = 30;
        if(config != null && config.frameConfig != null && config.frameConfig.get("2") != null) {
            liveConfig.encode.bitrate = config.frameConfig.get("2").getBitrate();
            liveConfig.encode.fps = config.frameConfig.get("2").getFps();
            liveConfig.encode.width = config.frameConfig.get("2").getWidth();
            liveConfig.encode.height = config.frameConfig.get("2").getHeight();
        } else {
            liveConfig.encode.bitrate = 220;
            liveConfig.encode.fps = 15;
            liveConfig.encode.width = 256;
            liveConfig.encode.height = 360;
        }

        // The old mode is saved before setLiveMode switches it to the stream role, 2.
        currentLiveType = liveMode;
        setLiveMode(liveConfig.stream.role);
        return liveConfig;
    }

    /**
     * Any MicQueueRefreshEvent triggers a refresh. The subscription lives from onCreate to
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMicState(MicQueueRefreshEvent info) {
        LinkMicRequests.requestMicQueue(this, roomId, false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Stored before super.onCreate, so getRoomInfo can fall back to it during base
        // initialisation.
        savedState = savedInstanceState;
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            // Read before super.onCreate, so base initialisation already sees speakerOn and
            // extraTag.
            speakerOn = getIntent().getBooleanExtra("switch_live_type", false);
            anchorInBackground = getIntent().getBooleanExtra("is_anchor_in_background", false);
            extraTag = getIntent().getStringExtra("source");
            showText = getIntent().getStringExtra("showText");
            previousLiveType = getIntent().getIntExtra("previous_live_type", -1);
        }

        // Posts only for a previous live type of 0, and only when the viewer did not arrive from
        // the follow window.
        if (previousLiveType == 0 && !TextUtils.equals("source_from_follow_window", extraTag)) {
            EventBus.getDefault().post(new IntPairHolder3(3));
        }

        Log.i("VoiceLive", "isSwitchLiveType=" + speakerOn);

        super.onCreate(savedInstanceState);
        enterTime = System.currentTimeMillis();

        // The text "-1" counts as no notice, just like an empty string.
        if (!StringUtils2.isEmpty(showText) && !showText.equals("-1")) {
            showSystemNotice(showText);
        }

        // A viewer who enters while the anchor is in the background sees a notice in chat, and the
        // layout is refreshed.
        if (anchorInBackground) {
            LiveSwitchBackGroundMsg msg = new LiveSwitchBackGroundMsg();
            middleLayout.addChatMessage(msg.getBackgroundMessage());
            refreshLiveLayout();
        }
    }

    @Override
    protected void onImMessage(MessageEnvelope message) {
        // The base handler always runs first. The two codes below add viewer-only behaviour on top
        // of it.
        super.onImMessage(message);
        switch (message.code) {
            case ILiveMsgType.LIVE_RECEIVE_DIRECT_INVITE_LINK_MIC:
                try {
                    JSONObject jsonObject = new JSONObject(message.content);
                    // A missing objectID reads as 0. The invite is acted on only when it targets
                    // this viewer's own member id.
                    int objectID = jsonObject.optInt("objectID", 0);
                    jsonObject.optInt("linkType", -1);
                    Logger.info("[handleNotifyMsg] im 1031 objectID:" + objectID);
                    if (objectID == UserInfoManager.getInstance().getMemberId()) {
                        // When the app is in the background, no dialog can be shown, so the anchor
                        // is told the invite failed.
                        if (AppUtils.isAppInBackground()) {
                            LiveMicInviter.notifyInviteFailed(liveRoomInfo.stream.anchorId);
                        } else {
                            // only show the invite dialog if it is not already on screen
                            if (getSupportFragmentManager().findFragmentByTag("DirectInviteAnimDialogComponent") == null) {
                                VibrationHelper.vibrateAlarm(getApplicationContext(), false);
                                DirectInviteAnimDialogComponent component =
                                        FragmentDelegate.newInstance(DirectInviteAnimDialogComponent.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("anchorId", liveRoomInfo.stream.anchorId);
                                bundle.putInt("link_type", 1);
                                component.setArguments(bundle);
                                FragmentDelegate.show(component, getSupportFragmentManager(), "DirectInviteAnimDialogComponent");
                            }
                            // Set even when the dialog was already on screen.
                            LiveMicInviter.isInviting = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case ILiveMsgType.LIVE_TYPE_CHANGE_SUCCEED_NOTIFY:
                try {
                    // Concatenation turns null content into the text "null", which fails to parse
                    // and ends up in the catch. A missing showText makes getString throw, with the
                    // same result.
                    JSONObject jsonObject = new JSONObject("" + message.content);
                    String showText = jsonObject.getString("showText");
                    int liveType = jsonObject.optInt("liveType", 1);
                    // liveType defaults to 1, and 1 keeps the viewer here. Any other value
                    // re-enters the room given by message.group with auto start. speakerOn is set
                    // so that releaseResources skips the leave request, and then this activity
                    // finishes.
                    if (liveType != 1) {
                        GameInviteParams params = new GameInviteParams(getContext(), Long.parseLong(message.group));
                        speakerOn = true;
                        params.isAutoStart = true;
                        params.name = showText;
                        LiveRoomEntry.enterLiveRoom(params);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view time is reported in whole seconds since enterTime, and roomId is the anchor's
        // id.
        PageEvent.createViewEvent()
                .setPageName("LiveHousePage")
                .setElementName("LiveEnd")
                .setReceiverId(Integer.valueOf(roomId))
                .setViewTime((System.currentTimeMillis() - enterTime) / 1000)
                .commit();
        EventBus.getDefault().unregister(this);
    }

    public void dismissGamePopup() {
        // The ZARtc controller is forced to the speaker only when no Bluetooth or wired headset is
        // present.
        if (!bluetoothHeadsetConnected && !audioManager.isWiredHeadsetOn() && !wiredHeadsetPlugged) {
            if (audioSeatLayout != null) {
                audioSeatLayout.setSpeakerRoute(true);
            }
        }
    }

    private LiveEnterInfo getRoomInfo() {
        LiveEnterInfo params = (LiveEnterInfo) getIntent().getSerializableExtra("room_info");
        if (params == null && savedState != null) {
            params = (LiveEnterInfo) savedState.getSerializable("room_info");
        }
        return params;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            LiveEnterInfo params = getRoomInfo();
            outState.putSerializable("room_info", params);
        }
    }

    @Override
    protected void initBaseViews() {
        // Without entry info the activity finishes and returns, so super.initBaseViews is skipped.
        LiveEnterInfo enterInfo = getRoomInfo();
        if (enterInfo == null) {
            finish();
            return;
        }
        liveRoomInfo = showRoomInfo(enterInfo);
        // roomId is the anchor's id, used later for the mic queue and for listeners.
        roomId = Integer.valueOf(enterInfo.anchorID);
        super.initBaseViews();
    }

    @Override
    public void initViewData() {
        super.initViewData();
        setRoleType(2);
        // A viewer arriving with speakerOn set skips loginInLiveRoom and starts IM chat directly.
        if (!speakerOn) {
            LinkMicRequests.loginInLiveRoom(this, liveRoomInfo.stream.chatRoomId, true, false);
        } else {
            initImChat(liveRoomInfo.stream.chatRoomId);
        }
        int networkType;
        // Maps the network type for the report: 3 becomes 1, -1 becomes 0, and any other value
        // becomes 2.
        if (NetworkUtils.getNetworkType(getContext()) == 3) {
            networkType = 1;
        } else if (NetworkUtils.getNetworkType(getContext()) == -1) {
            networkType = 0;
        } else {
            networkType = 2;
        }

        AccessPointEvent.create()
                .setResourceKey("SFLiveMonitor")
                .setAccessPoint(2)
                .setAccessPointDesc("观众进入直播间")
                .setExtInt1(AppUtils.parseIntSafe(chatRoomId))
                .setExtInt2(networkType)
                .report();
    }

    @Override
    public void onQueueChanged(LinkMicInfoEntity entity) {
        // A null update is dropped entirely, before the base class sees it.
        if (entity == null) {
            return;
        }
        super.onQueueChanged(entity);
        // Starts as 2, plain audience. The loop looks for this viewer's memberId in audioList: an
        // entry with isLinking true gives 4, and an entry with isLinking false gives 3. For
        // example, a matching entry that is not yet linking moves a mode-2 viewer to 3.
        int linkStatus = 2;
        ArrayList<ApplyMemberEntity> audioList = entity.audioList;
        if (audioList != null) {
            for (ApplyMemberEntity member : audioList) {
                if (member.linkMicObjectID.equals(liveRoomInfo.stream.memberId)) {
                    if (member.isLinking) {
                        linkStatus = 4;
                    } else {
                        linkStatus = 3;
                    }
                    break;
                }
            }
        }

        // Runs only on a status change. Leaving 4 re-enables applying and demotes the controllers
        // to role 2. Entering 4 disables applying and reports ConnectSuccess, which needs numeric
        // chatRoomId and memberId.
        if (linkStatus != liveMode) {
            if (liveMode == 4) {
                bottomLayout.setRoleType(linkStatus);
                if (voiceSeatLayout != null) {
                    voiceSeatLayout.onRoleChange(null,2, "", 2);
                }
                if (audioSeatLayout != null) {
                    audioSeatLayout.onLinkMicAgreed(null,2, "", 2);
                }
            }
            if (linkStatus == 4) {
                bottomLayout.setRoleType(linkStatus);

                PageEvent
                        .createResultEvent()
                        .setPageName("LiveHousePage")
                        .setElementName("ConnectSuccess")
                        .setContentId(Long.valueOf(liveRoomInfo.stream.chatRoomId))
                        .setReceiverId(Long.valueOf(liveRoomInfo.stream.memberId))
                        .report();

            }
            // The old mode is saved before setLiveMode records linkStatus.
            currentLiveType = liveMode;
            setLiveMode(linkStatus);
            setRoleType(liveMode);
        }

        // The mask is updated on every non-null update, whether or not the status changed.
        voiceMaskLayout.setList(entity.audioList);
        voiceMaskLayout.refresh();
    }

    @Override
    public void onLinkMicAgreed(LinkMicAgreeMsg msg) {
        // An agree message that arrives while the activity is closing is ignored.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (voiceSeatLayout != null) {
            // The seats are updated before the role change.
            voiceSeatLayout.onSeatsUpdate(seatList3, 0, true, true);
        }

        if (audioSeatLayout != null) {
            audioSeatLayout.updateSeatsBySeq(seatList3, 0, true, true);
        }

        onLinkChanged(false);
        bottomLayout.setQueenMode(false);

        // A null msg still updates the seats, link state and queen mode, but skips the role
        // change, because role 1 needs the message's inChannelPermissionKey.
        if (voiceSeatLayout != null && msg != null) {
            voiceSeatLayout.onRoleChange(msg,1, msg.inChannelPermissionKey, 2);
        }
        if (audioSeatLayout != null && msg != null) {
            audioSeatLayout.onLinkMicAgreed(msg,1, msg.inChannelPermissionKey, 2);
        }
        int networkType;
        if (NetworkUtils.getNetworkType(getContext()) == 3) {
            networkType = 1;
        } else if (NetworkUtils.getNetworkType(getContext()) == -1) {
            networkType = 0;
        } else {
            networkType = 2;
        }
        AccessPointEvent.create()
                .setResourceKey("SFLiveMonitor")
                .setAccessPoint(4)
                .setAccessPointDesc("观众开始上麦")
                .setExtInt1(AppUtils.parseIntSafe(chatRoomId))
                .setExtInt2(networkType)
                .report();
    }

    @Override
    public VoiceLiveActivity getActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_live_viewer;
    }

    private void showLiveTipDialog(String tip, boolean showAttention) {
        LiveExitConfirmDialog dialog = new LiveExitConfirmDialog(this,
                getAnchorData(), tip, showAttention);
        dialog.setListener(new ViewerDialogListener(this, dialog));
        dialog.show();
    }

    /**
     * Same teardown as the anchor's version. For techType 1 the new controller takes the client
     * role (false, true) when linkInitiator is 1, and (false, false) otherwise. No joinChannel
     * call follows here.
     */
    public void resetAndJoin(View rtcView, int linkInitiator) {
        Log.i("ZARtcEngine", "ViewerActivity reset and join");
        LiveVoiceLayout view = (LiveVoiceLayout) rtcView;
        if (audioSeatLayout != null) {
            audioSeatLayout.leaveCurrentChannel();
            audioSeatLayout = null;
            ZARtcWorker instance = ZARtcWorker.getInstance();
            if (instance != null) {
                instance.deInitWorkerThread();
            }
        }
        if(techType == 1) {
            audioSeatLayout = new ZARtcVoiceLiveController(this);
            liveViewSecondary = audioSeatLayout;
            // Reuses the MirUserManager created in initLayout.
            audioSeatLayout.setSetting(liveRoomCallback);
            audioSeatLayout.setConfig(liveRoomInfo);
            audioSeatLayout.setEventHandler();
            if (linkInitiator == 1) {
                audioSeatLayout.setClientRole(false, true);
            } else {
                audioSeatLayout.setClientRole(false, false);
            }
            audioSeatLayout.setCallback(new ViewerZaListener(this, roomId));
            audioSeatLayout.bindVoiceLayout(view);
            audioSeatLayout.updateSeatsBySeq(seatList3, 0, true, true);
            PerfTimer.logElapsed("初始化ZA音频直播sdk");
        }
    }

    @Override
    public void initLayout() {
        super.initLayout();
        LiveEnterInfo enterInfo = getRoomInfo();
        // Seat 0 takes the first room user, so liveRoomUsers must be non-empty. Seat 1 takes the
        // second user, or 0 when there is no second one or reading it throws.
        seatList3.get(0).uid = enterInfo.liveRoomUsers[0].memberID;
        try {
            seatList3.get(1).uid = enterInfo.liveRoomUsers.length > 1 ? enterInfo.liveRoomUsers[1].memberID : 0;
        } catch (Exception e) {
            seatList3.get(1).uid = 0;
        }

        // Called before either controller is created, as on the anchor side.
        joinLinkMic();

        liveRoomCallback = new MirUserManager(this);
        // On this side the callback is attached after the client role is set, and the role is
        // always (false, false) at first entry.
        if (techType == 1) {
            audioSeatLayout = new ZARtcVoiceLiveController(this);
            liveViewSecondary = audioSeatLayout;
            audioSeatLayout.setSetting(liveRoomCallback);
            audioSeatLayout.setConfig(liveRoomInfo);
            audioSeatLayout.setEventHandler();
            audioSeatLayout.setClientRole(false, false);
            audioSeatLayout.setCallback(new ViewerZaListener(this, roomId));
            audioSeatLayout.bindVoiceLayout(voiceContainer);
            audioSeatLayout.updateSeatsBySeq(seatList3,0,true,true);
            PerfTimer.logElapsed("初始化ZA音频直播sdk");
        } else {
            voiceSeatLayout = new VoiceLiveController(this);
            liveViewPrimary = voiceSeatLayout;
            voiceSeatLayout.setBeautyProcessor(liveRoomCallback);
            voiceSeatLayout.setConfig(liveRoomInfo);
            voiceSeatLayout.bindEngineHandler();
            voiceSeatLayout.setAudioState(false);
            voiceSeatLayout.setListener(new ViewerAgoraListener(this, roomId));
            voiceSeatLayout.bindLayout(voiceContainer);
            voiceSeatLayout.onSeatsUpdate(seatList3,0,true,true);
            PerfTimer.logElapsed("初始化音频直播sdk");
        }
    }

    public void postLiveCleanup() {
        // Uses the stream's anchor id.
        LinkMicRequests.successLinkMic(this, String.valueOf(liveRoomInfo.stream.anchorId),1);
        int networkType;
        if (NetworkUtils.getNetworkType(getContext()) == 3) {
            networkType = 1;
        } else if (NetworkUtils.getNetworkType(getContext()) == -1) {
            networkType = 0;
        } else {
            networkType = 2;
        }
        AccessPointEvent.create()
                .setResourceKey("SFLiveMonitor")
                .setAccessPoint(5)
                .setAccessPointDesc("观众上麦成功")
                .setExtInt1(AppUtils.parseIntSafe(chatRoomId))
                .setExtInt2(networkType)
                .report();
    }
}
