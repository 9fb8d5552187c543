/*
 * Runs the broadcaster side of a single-host live room on top of BaseLiveActivity. onCreate sets
 * liveMode to 1 and keeps the "source" extra. initBaseViews takes the signed-in member as anchor,
 * builds the CameraConfig from the "live_room_params" extra and puts the anchor uid in the first
 * userList slot before the base setup runs. setupLiveRoom then builds a LiveCameraView from that
 * config, and initViewData joins the chat room and applies mode 1. Back asks for confirmation
 * before closeLive, and every finish() goes through leaveRoom(true), which exits the room before
 * the activity closes.
 */
package com.za.youth.ui.live_video_conn.business;

import android.app.Activity;
import android.os.Bundle;

import com.za.youth.R;
import com.za.youth.global.AppConfigManager;
import com.za.youth.global.UserManager;
import com.za.youth.ui.live.business.live_main.config.AppLiveConfig;
import com.za.youth.ui.live_video_conn.manager.ChannelManager;
import com.za.youth.ui.live_video_conn.entity.LinkMicList;
import com.za.youth.ui.live_video_conn.entity.LiveRoomParams;
import com.za.youth.ui.live_video_conn.live_views.LiveCameraView;
import com.za.youth.ui.live_video_conn.live_views.config.CameraConfig;
import com.za.youth.widget.ConfirmDialogBuilder;

/**
 * 单主播直播
 */

public class LiveAnchorActivity extends BaseLiveActivity {

    @Override
    protected Activity getActivity() {
        return getBaseActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Mode 1 is the anchor mode, matching roomParams.mode set in createRoomConfig and
        // applyLiveMode(1) in initViewData.
        liveMode = 1;
        String source = getIntent().getStringExtra("source");
        this.source = source;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_anchor;
    }

    @Override
    protected void initBaseViews() {
        // The anchor is always the signed-in member; the long member id is narrowed to int here.
        anchorId = (int) UserManager.getInstance().getMemberId();
        // 直播间参数实体
        LiveRoomParams liveRoomParams = (LiveRoomParams) getIntent().getSerializableExtra("live_room_params");
        // createRoomConfig reads liveRoomParams without a null check, so the "live_room_params"
        // extra must be present.
        cameraConfig = createRoomConfig(liveRoomParams);
        // cameraConfig and the anchor uid in slot 0 are set before super.initBaseViews(), so both
        // are in place when the base setup runs.
        userList.get(0).uid = anchorId;
        super.initBaseViews();
    }

    @Override
    public void onLinkMicListChanged(LinkMicList micList) {
        super.onLinkMicListChanged(micList);
        // After the base handling, the same list is passed to the live view to update the unread
        // link-mic number.
        liveView.setLinkMicUnreadNum(micList);
    }

    @Override
    protected boolean isAnchor() {
        return true;
    }

    @Override
    protected BaseLiveActivity getBaseActivity() {
        return this;
    }

    @Override
    public void initViewData() {
        super.initViewData();
        setupChatRoom(String.valueOf(cameraConfig.roomParams.chatRoomId));
        applyLiveMode(1);
    }

    @Override
    public void setupLiveRoom() {
        super.setupLiveRoom();
        prepareLiveView();
        // The camera view gets its config, room users and chat listener before prepare(); video
        // and the front camera are switched on only after prepare().
        liveCameraView = new LiveCameraView(this);
        liveCameraView.setCameraConfig(cameraConfig);
        liveCameraView.setRoomUsers(userList, -1L, false, true);
        liveCameraView.setChatRoomListener(new ChatRoomListener(this));
        liveCameraView.prepare();
        liveCameraView.setVideoEnabled(true);
        liveCameraView.setFrontCamera(true);
        liveCameraView.setRoomListener(roomListener);
    }

    @Override
    protected CameraConfig createRoomConfig(LiveRoomParams liveRoomParams) {
        CameraConfig config = CameraConfig.create();
        // The same aspect ratio is used on the viewer side in LiveViewerActivity.buildRoomConfig.
        config.roomParams.aspectRatio = 1.436f;
        config.roomParams.mode = 1;//主播模式
        config.roomParams.roomName = liveRoomParams.roomName;//房间名称
        config.roomParams.chatRoomId = String.valueOf(liveRoomParams.chatRoomId);//聊天室ID
        config.roomParams.userId = liveRoomParams.memberId;//用户ID
        config.roomParams.channelKey = String.valueOf(liveRoomParams.channelKey);//视频频道key
        config.roomParams.inChannelPermissionKey = String.valueOf(liveRoomParams.inChannelPermissionKey);//视频房间推流权限key
        config.roomParams.pushRoom = ChannelManager.getInstance().getPushRoom();//推流房间
        config.roomParams.anchorId = Integer.valueOf(liveRoomParams.memberId);//主播ID

        // app设置
        AppLiveConfig appConfig = AppConfigManager.getLiveConfig();
        // Video settings fall back to fixed values (256x360, 15 fps, bitrate 220) when there is no
        // live config or it has no Android section; otherwise all four come from
        // AppConfigManager's live config.
        config.roomParams.anchorTimeoutSeconds = 30;
        if (appConfig == null || appConfig.androidConfig == null) {
            config.videoParams.bitrate = 220;
            config.videoParams.frameRate = 15;
            config.videoParams.width = 256;
            config.videoParams.height = 360;
        } else {
            config.videoParams.bitrate = appConfig.androidConfig.bitrate;
            config.videoParams.frameRate = appConfig.androidConfig.frameRate;
            config.videoParams.width = appConfig.androidConfig.width;
            config.videoParams.height = appConfig.androidConfig.height;
        }

        return config;
    }

    @Override
    public void leaveRoom(boolean isFinish) {
        // super.finish() is called instead of finish(), because finish() here calls
        // leaveRoom(true) and would recurse forever.
        if (isFinish) LiveBusinessInit.exitRoom();
        super.finish();
    }

    @Override
    public void finish() {
        // Any finish() call, including ones from the base class, exits the room first.
        leaveRoom(true);
    }

    @Override
    public void handleBack() {
        // Back never closes directly: the live ends only if the dialog is confirmed, and cancel
        // does nothing.
        showEndLiveDialog();
    }

    /**
     * 显示结束直播对话框
     */
    private void showEndLiveDialog() {
        // 确定结束直播?
        ConfirmDialogBuilder.with(getContext()).setMessage("确定结束直播?").setListener(new ConfirmDialogBuilder.ConfirmListener() {
            @Override
            public void onCancelBtnClick() {
            }

            @Override
            public void onSureBtnClick() {
                closeLive();
            }
        }).show();
    }
}
