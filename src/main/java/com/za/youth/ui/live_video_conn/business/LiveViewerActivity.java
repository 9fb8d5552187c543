/*
 * Runs the viewer side of a single-host live room and tracks whether this viewer is watching,
 * waiting in the link-mic list, or linked. The "room_info" LiveRoomEntry extra drives setup:
 * initBaseViews builds the CameraConfig from it or finishes when it is absent, and setupLiveRoom
 * reads it again for the host and co-host uids. liveMode holds the state (2 watching, 3 listed but
 * not linking, 4 linking). onLinkMicListChanged recomputes it, and handleBack and onExit use it to
 * choose the dialog and the leave call. startTimeMillis, set at creation, measures watch time for
 * the exit prompt and tracking.
 */
package com.za.youth.ui.live_video_conn.business;

import android.app.Activity;
import android.os.Bundle;

import com.za.youth.R;
import com.za.youth.global.AppConfigManager;
import com.za.youth.global.UserManager;
import com.za.youth.statistics.tracker.EventTracker;
import com.za.youth.ui.live.dialog.ExitConfirmDialog;
import com.za.youth.ui.live.message.event.RoomJoinEvent;
import com.za.youth.ui.live.business.live_main.config.AppLiveConfig;
import com.za.youth.ui.live.business.live_start.model.LiveRoomEntry;
import com.za.youth.ui.live_video_conn.business.session.RoomSessionHelper;
import com.za.youth.ui.live_video_conn.manager.ChannelManager;
import com.za.youth.ui.live_video_conn.manager.LinkMicState;
import com.za.youth.ui.live_video_conn.entity.LinkMicList;
import com.za.youth.ui.live_video_conn.entity.LinkMicUser;
import com.za.youth.ui.live_video_conn.live_views.LiveCameraView;
import com.za.youth.ui.live_video_conn.live_views.config.CameraConfig;
import com.za.youth.widget.DialogHelper;

/**
 * 单主播直播观看activity
 */

public class LiveViewerActivity extends BaseLiveActivity {
    /**
     * Created in setupLiveRoom and handed to the camera view before prepare().
     */
    protected LinkMicState micState;
    /**
     * Set once in onCreate; handleBack compares it against the 180-second threshold and reports
     * the watch duration from it.
     */
    private long startTimeMillis;


    @Override
    protected Activity getActivity() {
        return getBaseActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTimeMillis = System.currentTimeMillis();
        String source = getIntent().getStringExtra("source");
        this.source = source;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_viewer;
    }

    @Override
    protected void initBaseViews() {
        LiveRoomEntry liveRoomEntry = (LiveRoomEntry) getIntent().getSerializableExtra("room_info");
        // Without the extra the activity finishes and the base setup is skipped, so cameraConfig
        // stays unset.
        if (liveRoomEntry == null) {
            finish();
        } else {
            cameraConfig = buildRoomConfig(liveRoomEntry);
            // The parsed anchor id is later the room key for leave calls and the target for
            // following the anchor.
            anchorId = Integer.valueOf(liveRoomEntry.anchorID);
            super.initBaseViews();
        }
    }

    @Override
    protected BaseLiveActivity getBaseActivity() {
        return this;
    }

    @Override
    public void setupLiveRoom() {
        super.setupLiveRoom();
        //设置主播和副主播的uid
        LiveRoomEntry roomRecord = (LiveRoomEntry) getIntent().getSerializableExtra("room_info");
        // Index 0 must exist; a missing second user leaves the co-host uid at 0.
        userList.get(0).uid = roomRecord.liveRoomUsers[0].memberID;
        userList.get(1).uid = roomRecord.liveRoomUsers.length > 1 ? roomRecord.liveRoomUsers[1].memberID : 0;
        prepareLiveView();
        // The link-mic state is attached first; here prepare() runs before the room users are set,
        // unlike the anchor side.
        micState = new LinkMicState();
        liveCameraView = new LiveCameraView(this);
        liveCameraView.setLinkMicState(micState);
        liveCameraView.setCameraConfig(cameraConfig);
        liveCameraView.prepare();
        liveCameraView.setRoomUsers(userList, -1L, false, true);
        liveCameraView.setVideoEnabled(true);
        liveCameraView.setChatRoomListener(new ViewerRoomListener(this, anchorId));
        liveCameraView.setRoomListener(roomListener);
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // 直播观看模式
        applyLiveMode(2);
    }

    /**
     * 观众房间配置
     *
     * @param liveRoomEntry 房间实体
     */
    protected CameraConfig buildRoomConfig(LiveRoomEntry liveRoomEntry) {
        CameraConfig config = CameraConfig.create();
        // The entry is kept so showExitDialog can later read its chatRoomID.
        config.roomEntry = liveRoomEntry;

        config.roomParams.aspectRatio = 1.436f;
        config.roomParams.mode = 2;//观众模式
        config.roomParams.roomName = liveRoomEntry.channel;//房间名称
        config.roomParams.chatRoomId = liveRoomEntry.chatRoomID;//聊天室ID
        // onLinkMicListChanged finds this viewer by matching linkMicObjectID against this userId
        // string.
        config.roomParams.userId = String.valueOf(UserManager.getInstance().getMemberId());//用户ID
        config.roomParams.channelKey = String.valueOf(liveRoomEntry.channelKey);//视频频道key
        config.roomParams.pushRoom = ChannelManager.getInstance().getPushRoom();//推流房间
        config.roomParams.anchorId = Integer.valueOf(liveRoomEntry.anchorID);//主播ID

        // app设置
        AppLiveConfig appConfig = AppConfigManager.getLiveConfig();
        config.roomParams.viewerTimeoutSeconds = 30;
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
        // Building the config also resets liveMode to 2, so the viewer starts as a plain watcher
        // before any link-mic update.
        liveMode = config.roomParams.mode;
        return config;
    }

    @Override
    public void onExit() {
        super.onExit();
        // The session is cleared before the leave request goes out.
        RoomSessionHelper.clear();
        this.dispatchRoomAction();
    }

    /**
     * 分发离开房间操作
     */
    private void dispatchRoomAction() {
        // 用户ID
        final String uid = String.valueOf(UserManager.getInstance().getMemberId());
        // 房间号
        final String room = String.valueOf(anchorId);
        // A viewer who came from a push always just leaves; otherwise the mode chooses the call.
        // For example, member 1001 linked (mode 4) to anchor 55 sends stopLinkMic("1001", "55",
        // "55"). Any mode other than 2, 3 or 4 sends nothing.
        if (isFromPush) {
            LiveBusinessInit.leaveRoom(room);
        } else {
            switch (liveMode) {
                case 2:
                    LiveBusinessInit.leaveRoom(room);
                    break;
                case 3:
                    LiveBusinessInit.cancelLinkMic(room, room, true);
                    break;
                case 4:
                    LiveBusinessInit.stopLinkMic(uid, room, room);
                    break;
            }
        }
    }

    @Override
    public int getRoomState() {
        return liveMode;
    }

    @Override
    public void onLinkMicListChanged(LinkMicList list) {
        super.onLinkMicListChanged(list);

        // Starts as watching; the first list entry matching this viewer sets 4 if it is linking,
        // else 3. A null list or no match keeps 2. For example, an entry {linkMicObjectID "1001",
        // isLinking false} with userId "1001" gives 3.
        int currentMode = 2;
        if (list.list != null) {
            for (LinkMicUser user : list.list) {
                if (user.linkMicObjectID.equals(cameraConfig.roomParams.userId)) {
                    if (user.isLinking) {
                        currentMode = 4;
                    } else {
                        currentMode = 3;
                    }
                    break;
                }
            }
        }

        if (currentMode != this.liveMode) {
            // Leaving mode 4 shows the link-mic entry again and switches the camera role to 2 with
            // an empty key.
            if (this.liveMode == 4) {
                String.valueOf(UserManager.getInstance().getMemberId());
                liveView.showLinkMicEntry(true);
                liveCameraView.switchRole(2, "");
            }
            // Entering mode 4 hides the entry and tracks the connection; chatRoomId and userId are
            // parsed as Long, so both must be numeric strings.
            if (currentMode == 4) {//上连麦成功
                liveView.showLinkMicEntry(false);
                EventTracker.create()
                        .setPage("LiveHousePage")
                        .setTarget("ConnectSuccess")
                        .setFirstExtra(Long.valueOf(cameraConfig.roomParams.chatRoomId))
                        .setSecondExtra(Long.valueOf(cameraConfig.roomParams.userId))
                        .send();
            }
            // The mode is applied only when it changes. A 4→3 change runs only the block above,
            // and a 2→4 change runs only the success block.
            liveMode = currentMode;
            applyLiveMode(liveMode);
        }
    }

    @Override
    public void onRoomJoined(RoomJoinEvent event) {
        // On join, the users are refreshed with the event timestamp and the camera role becomes 1
        // with the event's push permission key; after that the right mask is marked loaded and the
        // panel redrawn.
        liveCameraView.setRoomUsers(userList, event.timeStamp, true, true);
        this.setPraiseState(false);
        liveView.setQueenMode(false);
        liveCameraView.switchRole(1, event.inChannelPermissionKey);
        micPanel.getRightMask().loaded = true;
        micPanel.refresh();
    }

    public void openAnchorProfile() {
        LiveBusinessInit.showAnchorProfile(String.valueOf(cameraConfig.roomParams.anchorId));
    }

    @Override
    public void handleBack() {
        boolean allowExit = false;
        // While linking, the dialog is always shown, but its exit button is allowed only when
        // LinkMicState is not busy.
        if (this.liveMode == 4) {// 正在视频连麦
            String title = "退出直播间将终止连麦，确认退出?";
            allowExit = !LinkMicState.isBusy();
            showExitDialog(title, allowExit);
        } else {// 正在观看
            // 是否观看超过180秒
            allowExit = (System.currentTimeMillis() - startTimeMillis) >= 180 * 1000;
            if (allowExit && !LinkMicState.isBusy()) {
                String title = "关注主播，不错过任何一次直播";
                allowExit = true;
                showExitDialog(title, allowExit);
            } else {
                finish();
            }
        }
        // LiveEnd is tracked on every back press, even if the user then stays; the duration is in
        // whole seconds, so 200500 ms gives 200.
        EventTracker.create()
                .setPage("LiveHousePage")
                .setTarget("LiveEnd")
                .setFirstExtra(Integer.valueOf(anchorId))
                .setSecondExtra((System.currentTimeMillis() - startTimeMillis) / 1000L)//时长
                .send();
    }

    /**
     * 显示继续观看对话框
     *
     * @param title        标题
     * @param allowConfirm 当前对话框是否允许按退出：true=允许，false=不允许
     */
    private void showExitDialog(String title, boolean allowConfirm) {
        final ExitConfirmDialog dialog = new ExitConfirmDialog(this, this.getAnchorInfo(), title, allowConfirm);
        dialog.setListener(new DialogHelper.DialogActionListener() {
            @Override
            public void onExitClick() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onStayClick() {
                dialog.dismiss();
                // Staying follows the anchor using the chat room id of the entry kept in
                // buildRoomConfig.
                chatController.followAnchor(anchorId, cameraConfig.roomEntry.chatRoomID, true);
            }
        });
        dialog.show();
    }
}
