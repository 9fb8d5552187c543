/*
 * Runs a voice live room on top of BaseLiveActivity. Incoming IM envelopes are dispatched by code
 * into chat lines, seat and mask updates, gift animations, game-status changes or leaving the
 * room, and full link-mic snapshots rebuild the seat state in onQueueChanged. When techType is 1,
 * three broadcast receivers and setBluetoothStatus move audio between Bluetooth SCO, a wired
 * headset and the speaker, sharing the static headset flags. Seat-area measurements feed a JSON
 * layout that is pushed to the fashion web view only when it changes. The lifecycle order matters:
 * init registers receivers, initViewData creates the gift queue, and releaseResources undoes both.
 */
package com.za.youth.ui.live_voice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.event.CancelGamingTapEvent;
import com.za.youth.event.SyncFollowEvent;
import com.za.youth.event.BooleanHolder;
import com.za.youth.event.IntHolder5;
import com.za.youth.event.QueenHeartExchangeEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.live_game.GameManager;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.ui.live_video.business.gift.live_gift_annunciation.LiveRedPacketDialog;
import com.za.youth.ui.live_video.business.gift.widget.GiftLayout;
import com.za.youth.ui.live_video.business.link_mic.MicQueueManager;
import com.za.youth.ui.live_video.business.live_start.model.LiveEnterInfo;
import com.za.youth.ui.live_video.business.live_start.model.LiveUserInfo;
import com.za.youth.ui.live_video.business.room.AnchorInfo;
import com.za.youth.ui.live_video.business.giftqueue.queue.VoiceGiftQueue;
import com.za.youth.ui.live_video.business.gift.GiftInfo;
import com.za.youth.ui.live_video.business.animation.GiftInfoConverter;
import com.za.youth.ui.live_video.dialog.GameTipsPopup;
import com.za.youth.ui.live_video.dialog.GamingTipsDialog;
import com.za.youth.ui.live_video.dialog.GiftDialog;
import com.za.youth.ui.live_video.dialog.RobRedPacketDialog;
import com.za.youth.ui.live_video.dialog.NoQueenHeartDialog;
import com.za.youth.ui.live_video.dialog.QueenHeartDialog;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.entity.GamePlayerEntity;
import com.za.youth.ui.live_video.entity.GameStatusRequest;
import com.za.youth.ui.live_video.entity.GiftPanelInfo;
import com.za.youth.ui.live_video.entity.LinkMicInfoEntity;
import com.za.youth.ui.live_video.entity.LiveRoomEntity;
import com.za.youth.ui.live_video.entity.ShareInfoEntity;
import com.za.youth.ui.live_video.entity.SpecialEffectStyleEntity;
import com.za.youth.ui.live_video.entity.UserProfileEntity;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.helper.LivePermissionHelper;
import com.za.youth.ui.live_video.helper.PerfTimer;
import com.za.youth.ui.live_video.im.live_bean.GameEndEntity;
import com.za.youth.ui.live_video.im.live_bean.GameEndMsg;
import com.za.youth.ui.live_video.im.live_bean.GameLeaveEntity;
import com.za.youth.ui.live_video.im.live_bean.GameStartEntityNotifyMsg;
import com.za.youth.ui.live_video.im.live_bean.LinkMicAgreeMsg;
import com.za.youth.ui.live_video.im.live_bean.LinkMicApplyMsg;
import com.za.youth.ui.live_video.im.live_bean.LinkMicDownTipsMsg;
import com.za.youth.ui.live_video.im.live_bean.LinkMicEndMsg;
import com.za.youth.ui.live_video.im.live_bean.LinkMicInviteMsg;
import com.za.youth.ui.live_video.im.live_bean.LinkMicUpTipsMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveAttentionMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveDayRankMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveDirectInviteMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveGiftMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveGlamourMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveGuardMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveInviteMsg;
import com.za.youth.ui.live_video.im.live_bean.LivePraiseMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveStopSayMsg;
import com.za.youth.ui.live_video.im.live_bean.SystemNoticeEntity;
import com.za.youth.ui.live_video.im.live_bean.UserFashionUpdateMsg;
import com.za.youth.ui.live_video.live_views.model.LiveConfig;
import com.za.youth.ui.live_video.live_views.model.VideoTile;
import com.za.youth.ui.live_video.madk.MaskInfo;
import com.za.youth.ui.live_video.presenter.GiftListLoader;
import com.za.youth.ui.live_video.widget_module.live_bottom.LiveBottomLayout;
import com.za.youth.ui.live_video.widget_module.live_header.LiveHeaderLayout;
import com.za.youth.ui.live_video.widget_module.live_middle.LiveMiddleLayout;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;
import com.za.youth.ui.live_voice.controller.VoiceLiveController;
import com.za.youth.ui.live_voice.controller.ZARtcVoiceLiveController;
import com.za.youth.ui.live_voice.d.AnchorMicWindow;
import com.za.youth.ui.live_voice.d.BaseMicWindow;
import com.za.youth.ui.live_voice.d.ViewerMicWindow;
import com.za.youth.ui.live_voice.mask.VoiceLiveMaskLayout;
import com.za.youth.ui.live_voice.widget.LiveVoiceLayout;
import com.za.youth.ui.profile.model.GiftPrompt;
import com.za.youth.ui.show.AnimationWebView;
import com.za.youth.ui.test.TestPanelView;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.AppUtils;
import com.talreren.android.im.business.manager.ImManager;
import com.talreren.android.im.business.model.MessageEnvelope;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.MemberList;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.ToastUtils;
import com.talreren.log.CallerInfo;
import com.talreren.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class VoiceLiveActivity extends BaseLiveActivity {

    /**
     * Aspect ratio chosen by updateLayoutScale, either ratioWide or ratioNarrow; it stays 0 until
     * the first call, and buildMultiModeInfo treats 0 the same as the wide ratio.
     */
    protected float scale;
    /**
     * Three tiles built in the constructor. onQueueChanged never clears slot 0 and writes linking
     * member ids only into slots 1 and 2.
     */
    protected MemberList<VideoTile> seatList3;

    /**
     * Replaced as a whole by each onQueueChanged snapshot; countLinkingMembers counts its
     * isLinking entries.
     */
    public MemberList<ApplyMemberEntity> audioList;
    protected LiveVoiceLayout voiceContainer;

    private BaseMicWindow linkBoardDialog;	// 连麦板弹窗
    private GiftLayout giftLayout;
    private VoiceGiftQueue giftController;		// 礼物舞台处理器
    private GiftListLoader liveAudioController;

    private boolean paused;	//activity是否暂停
    protected boolean linkMicEnded;	//是否结束连麦
    /**
     * Seat controller; releaseResources detaches, releases and nulls it, so later callbacks that
     * check for null skip it.
     */
    public VoiceLiveController voiceSeatLayout;
    /**
     * Second seat controller, used alongside voiceSeatLayout; the audio-routing code calls
     * setSpeakerRoute and setDefaultAudioRoute on it.
     */
    public ZARtcVoiceLiveController audioSeatLayout;
    public VoiceLiveMaskLayout voiceMaskLayout;

    /**
     * Header height plus seat-area height, written only by adjustLayout. 0 means not yet measured,
     * and buildMultiModeInfo and onSeatChanged fall back to other values in that case.
     */
    private int layoutHeight;
    /**
     * Display width divided by scale, e.g. 1080 / 1.7123 gives 630 after the int cast.
     */
    private int contentHeight;
    public boolean speakerOn;
    public int techType; // 为 1 时处理蓝牙及有线耳机的音频切换

    /**
     * Animation file for the anchor, taken from an UPDATE_USER_FASHION message or from special
     * effect "6". pushMultiModeInfo does nothing while it is empty.
     */
    private String fashionFileUrl;

    /**
     * Builds the three-tile seat layout and an empty audio list before any view exists, so early
     * IM messages can index seatList3.
     */
    public VoiceLiveActivity() {
        seatList3 = createSeatList(3);
        audioList = new MemberList<>();
    }

    /**
     * Hook run at the very end of initBaseViews, after the voice container, mask layout and bottom
     * layout are found; empty here.
     */
    public void initLayout() {}

    @Override
    public VoiceLiveActivity getActivity() {
        return this;
    }

    /**
     * Passes the role to the bottom bar, then schedules the game tips 800 ms later through
     * showGameIconDelayed.
     */
    protected void setRoleType(int role) {
        bottomLayout.setRoleType(role);
        showGameIconDelayed();
    }

    /**
     * The only state this changes is layoutHeight. Before middleLayout exists it returns early and
     * keeps the previous height. updateLayoutScale passes the display height as the first argument
     * and contentHeight as the second.
     */
    protected void adjustLayout(int measuredWidth, int measuredHeight,
                                boolean forced) {
        if (middleLayout == null) {
            return;
        }

        // 头部高度加上座位区高度
        layoutHeight = headerLayout.getHeight() + measuredHeight;
    }

    /**
     * Lays tiles out as fractions of the container. With the count of 3 used here, width is 1/3
     * and height is 1, so the tiles sit at x = 0, 1/3 and 2/3 on y = 0. They get placeholder uids
     * 1001 to 1003 and indexes 0 to 2.
     */
    private MemberList<VideoTile> createSeatList(int is3Layout) {
        MemberList<VideoTile> seatList = new MemberList<>();
        float width = is3Layout > 3 ? 1 / 2f : 1 / 3f;
        float height = is3Layout > 3 ? 1f / ((is3Layout / 2) + (is3Layout % 2 == 0 ? 0 : 1)) : 1;
        for (int i = 0; i < is3Layout; i++) {
            VideoTile item = new VideoTile();
            item.uid = i + 1001;
            item.index = i;
            item.x = (i % 3) * width;
            item.y = (i / 3) * height;
            item.width = width;
            item.height = height;
            item.z = 0;
            seatList.add(item);
        }
        return seatList;
    }

    /**
     * Wide ratio is used for up to three seat tiles and the narrow one for more. For a 1080 px
     * wide screen the seat area becomes 630 px or 887 px high.
     */
    public final float ratioWide = 1.7123F;
    public final float ratioNarrow = 1.2175F;

    /**
     * Shows the queen-heart dialog; DesWinListener gets both the activity and the dialog so it can
     * act on and close it.
     */
    final void showInviteDialog(){
        QueenHeartDialog inviteDialog = new QueenHeartDialog(getContext());
        inviteDialog.setListener(new DesWinListener(this, inviteDialog));
        inviteDialog.show();
    }

    /**
     * More than three tiles selects the narrow ratio; null or up to three selects the wide one.
     * The new ratio goes to both controllers and sets contentHeight and layoutHeight, and then the
     * multi-mode JSON is pushed again because its offsets depend on both values.
     */
    public void updateLayoutScale(MemberList<VideoTile> videoTiles) {
        if (videoTiles != null && videoTiles.size() > 3) {
            scale = ratioNarrow;
        } else {
            scale = ratioWide;
        }

        if (voiceSeatLayout != null)
            voiceSeatLayout.setAspectRatio(scale);

        if (audioSeatLayout != null)
            audioSeatLayout.setAspectRatio(scale);

        contentHeight = (int) (DimensionUtils.getDisplayWidth(getContext()) / scale);
        adjustLayout(DimensionUtils.getDisplayHeight(getContext()), contentHeight, true);

        pushMultiModeInfo();
    }

    /**
     * Last JSON sent to the web view. pushMultiModeInfo skips identical strings, so clearing this
     * forces the next push through.
     */
    private String lastMultiModeInfo = "";

    /**
     * Opens the live end screen route with the role, the source page, any pending game-end data
     * and the room id, then finishes this activity. It is reached on a live-end message, on
     * onLiveStop, and from onResume when gameBusy deferred the exit.
     */
    @Override
    public void refreshLiveData() {
        Postcard postcard = ZARouter.getInstance().getARouter("/live/liveEndActivity");
        postcard.withBoolean("is_anchor", isAnchor());
        postcard.withString("source", "LiveHousePage");
        postcard.withSerializable("game_end_data", pendingGameEnd);
        postcard.withLong("anchor_id", roomId);
        postcard.navigation(this);
        finishSelf(false);
    }

    @Override
    protected void onLiveReady() {
        super.onLiveReady();
        // Cleared so the first push after the live is ready reaches the web view even if the JSON
        // matches an earlier one.
        lastMultiModeInfo = "";
        pushMultiModeInfo();
    }

    @Override
    protected void refreshMiddleLayout() {
        super.refreshMiddleLayout();
        // Also reloads the room's additional data, passing true, after the base layout refresh.
        if (liveController != null)
            liveController.loadRoomAddition(roomId,true);
    }

    @Override
    public void onSelected(int position) {
        showInviteDialog(position);
    }

    /**
     * Handles each IM code in the switch below, and any code not listed falls through to the base
     * class. Every envelope is logged to the test panel first.
     */
    @Override
    protected void onImMessage(MessageEnvelope envelope) {
        TestPanelView.log("voiceLiveActivity收到通知消息:" + envelope.content + "   " + envelope.code);
        testPanel.addLog(new Object[]{"收到通知消息:" + envelope.content + "   " + envelope.code});

        // Logs codes in the game range (SEND_GAME_INVITER up to LIVE_GAME_OBJECT_NOT_IN_LIVE_ROOM,
        // inclusive) to a separate tag; the switch below runs either way.
        if(envelope.code <= ILiveMsgType.LIVE_GAME_OBJECT_NOT_IN_LIVE_ROOM && envelope.code >= ILiveMsgType.SEND_GAME_INVITER){
            Log.i("rade3","收到游戏通知消息:" + envelope.content + "   " + envelope.code);
        }

        switch (envelope.code) {
            case ILiveMsgType.SYSTEM_NOTICE:
                SystemNoticeEntity entity = envelope.getContentEntity(SystemNoticeEntity.class);
                middleLayout.addChatMessage(entity.getLiveMessage());
                refreshLiveLayout();
                break;
            case ILiveMsgType.LIVE_SUCCEED_INVITE_LINK_MIC:
                LiveDirectInviteMsg inviteMsg = envelope.getContentEntity(LiveDirectInviteMsg.class);
                if (inviteMsg != null) {
                    middleLayout.addChatMessage(inviteMsg.getLiveMessage());
                    refreshLiveLayout();
                }
                break;
            case ILiveMsgType.UPDATE_USER_FASHION:
                UserFashionUpdateMsg updateMessage = envelope.getContentEntity(UserFashionUpdateMsg.class);
                // Only fashion updates for the room's member apply. Clearing lastMultiModeInfo
                // makes the new file reach the web view even when the JSON would otherwise match.
                if (updateMessage != null && updateMessage.memberID == roomId) {
                    fashionFileUrl = updateMessage.fashionFile;
                    lastMultiModeInfo = "";
                    pushMultiModeInfo();
                }
                break;
            case ILiveMsgType.LIVE_ENTER_MSG:
                // The envelope holds a list of entering viewers, parsed through a type token. The
                // favor count rises by a fixed 5 per message, whatever the list size.
                List list = (List) envelope.getListEntity(new LiveEnterMsgListToken(this).getType());
                middleLayout.addViewers(list, true);
                testPanel.addLog(envelope.code, "观众进来，进来人数：" + list.size() + "  " + envelope.content);
                middleLayout.addFavorCount(5);
                break;
            case ILiveMsgType.LIVE_VIEWER_QUIT:
                List delList = (List) envelope.getListEntity(new LiveViewQuitMsgListToken(this).getType());
                middleLayout.removeQuitViewers(delList);
                testPanel.addLog(envelope.code, "观众已离开，离开人数：" + delList.size() + "   " + envelope.content);
                break;
            case ILiveMsgType.LIVE_VIEWER_ORDER:
                List orderList = (List) envelope.getListEntity(new LiveViewerOrderMsgListToken(this).getType());
                middleLayout.reorderViewers(orderList);
                testPanel.addLog(envelope.code, "对观众进行重新排序,排序人数:" + orderList.size() + "   " + envelope.content);
                break;
            case ILiveMsgType.LIVE_PRAISE_MSG:
                LivePraiseMsg likeMsg = envelope.getContentEntity(LivePraiseMsg.class);
                middleLayout.addChatMessage(likeMsg.getLiveMessage());
                break;
            case ILiveMsgType.LINK_MIC_APPLY_MSG:
                LinkMicApplyMsg linkMicApplyMsg = envelope.getContentEntity(LinkMicApplyMsg.class);
                if (isAnchor()) {
                    middleLayout.addChatMessage(linkMicApplyMsg.getLiveMessage());
                    refreshLiveLayout();
                }
                break;
            case ILiveMsgType.LINK_MIC_AGREE_MSG:
                LinkMicAgreeMsg agreeMsg = envelope.getContentEntity(LinkMicAgreeMsg.class);
                testPanel.addLog(envelope.code, "主播同意连麦：" + agreeMsg.linkMicName + "(ID:" + agreeMsg.linkMicObjectID + ")   " + envelope.content);
                if (!AppUtils.isAppInBackground()) {
                    // Only an agreement for this stream's member is acted on. The seat slot is one
                    // past MicQueueManager's count, e.g. a count of 1 gives slot 2. It is written
                    // into seatList3 only while that slot is below 3, but onLinkMicAgreed runs in
                    // any case.
                    if (agreeMsg.linkMicObjectID.equals(liveRoomInfo.stream.memberId)) {
                        int position = MicQueueManager.countLinkingMembers(1) + 1;
                        if (position < seatList3.size())
                            seatList3.get(position).uid = Integer.valueOf(agreeMsg.linkMicObjectID);
                        onLinkMicAgreed(agreeMsg);
                    }
                } else {
                    // While the app is in the background the agreement is only logged, and
                    // onLinkMicAgreed is not called.
                    testPanel.addLog(new Object[]{"很遗憾，副主播在后台..."});
                }
                break;
            case ILiveMsgType.LIVE_END_MSG:
                final LinkMicEndMsg finishLiveMsg = envelope.getContentEntity(LinkMicEndMsg.class);
                // Only end notices whose anchorID equals the stream's anchorId as a string are
                // acted on.
                if (String.valueOf(liveRoomInfo.stream.anchorId).equals(finishLiveMsg.anchorID)) {
                    linkMicEnded = true;
                    // The admin-close toast appears only to an anchor whose activity is in the
                    // foreground.
                    if (isAnchor() && !paused && finishLiveMsg.closeWay == LinkMicEndMsg.ADMIN_END_LIVE) {
                        ToastUtils.show(this, R.string.end_live_by_admin);
                    }
                    // When paused, leaving is deferred: gameBusy is set and both seat controllers
                    // are muted, and onResume later sees gameBusy and calls refreshLiveData. When
                    // visible, the end screen opens at once.
                    if (paused) {
                        gameBusy = true;
                        if (voiceSeatLayout != null)
                            voiceSeatLayout.muteAll();

                        if (audioSeatLayout != null)
                            audioSeatLayout.muteAll();
                    } else {
                        gameBusy = false;
                        refreshLiveData();
                    }
                }
                break;
            case ILiveMsgType.LINK_MIC_UP_MSG:
                LinkMicUpTipsMsg upTipsMsg = envelope.getContentEntity(LinkMicUpTipsMsg.class);
                middleLayout.addChatMessage(upTipsMsg.getLiveMessage());
                refreshLiveLayout();
                break;
            case ILiveMsgType.LINK_MIC_DOWN_MSG:
                LinkMicDownTipsMsg downTipsMsg = envelope.getContentEntity(LinkMicDownTipsMsg.class);
                middleLayout.addChatMessage(downTipsMsg.getLiveMessage());
                refreshLiveLayout();
                break;
            case ILiveMsgType.LIVE_GIFT_MSG:
                LiveGiftMsg giftMsg = envelope.getContentEntity(LiveGiftMsg.class);
                // Falls back to name when the message carries no giftName, so the chat line and
                // the gift panel always get a label.
                if (giftMsg.giftName == null) {
                    giftMsg.giftName = giftMsg.name;
                }
                // A gift with id 9999 received by the current user adds its count to the meteor
                // balance, e.g. a balance of 10 and a count of 3 show 13 in both the gift dialog
                // and the bottom bar. This happens only while the gift dialog exists.
                if (giftMsg.giftID == 9999 && giftMsg.receiverID == UserInfoManager.getInstance().getMemberId()) {
                    if (bottomLayout != null) {
                        GiftDialog giftDialog1 = bottomLayout.giftDialog;
                        if (giftDialog1 != null) {
                            giftDialog1.updateGiftCount(bottomLayout.getMeteorBalance() + giftMsg.count);
                            bottomLayout.setMyMeteorBalance(bottomLayout.getMeteorBalance() + giftMsg.count);
                        }
                    }
                }
                // Gifts sent by the current user are not queued for animation here unless they are
                // game gifts; all other senders' gifts are converted and queued with their effect
                // slot and second effect as rank.
                if (giftMsg.senderID != UserInfoManager.getInstance().getMemberId() || giftMsg.isGameGift) {
                    GiftInfo giftInfo = GiftInfoConverter.convert(giftMsg);
                    giftInfo.setSlot(giftMsg.effect);
                    giftInfo.setRank(giftMsg.effectSecond);
                    giftController.addGift(giftInfo);

                    // Special-effect gifts also refresh the gift board and enter the gift panel.
                    // The box icon URL is passed only when the current user is the sender, and an
                    // empty string otherwise.
                    if (com.za.youth.ui.live_video.entity.GiftInfo.isSpecialEffect(giftMsg.effect)) {
                        bottomLayout.refreshGiftBoard();
                        // The receiver is flagged as on a seat when seatList holds its id.
                        liveController.getGiftPanel().add(giftMsg.giftID, giftMsg.giftName, giftMsg.effect, giftMsg.iconMiddle, giftMsg.senderName, giftMsg.receiverName,
                                "" + seatList, "" + giftMsg.receiverID, seatList.contains((int) giftMsg.receiverID),
                                true, false, true, System.currentTimeMillis(),giftMsg.giftTopAnnouncement,giftMsg.giftTopAnnouncementButton,
                                (giftMsg.senderID == UserInfoManager.getInstance().getMemberId()) ? giftMsg.boxIconURL : "",giftMsg.resourceID);
                    }
                }
                // Every gift, including the current user's own, still gets a chat line.
                middleLayout.addChatMessage(giftMsg.getLiveMessage());
                refreshLiveLayout();
                break;
            case ILiveMsgType.LIVE_ATTENTION_MSG:
                LiveAttentionMsg attentionMsg = envelope.getContentEntity(LiveAttentionMsg.class);
                middleLayout.addChatMessage(attentionMsg.getLiveMessage());
                refreshLiveLayout();
                break;
            case ILiveMsgType.LINK_MIC_INVITE_MSG:
                LinkMicInviteMsg inviteMsg1 = envelope.getContentEntity(LinkMicInviteMsg.class);
                middleLayout.addChatMessage(inviteMsg1.getLiveMessage());
                refreshLiveLayout();
                break;
            case ILiveMsgType.LIVE_MIC:
                LinkMicInfoEntity linkMicInfoEntity = envelope.getContentEntity(LinkMicInfoEntity.class);
                if(linkMicInfoEntity!=null&&linkMicInfoEntity.eventMember!=null){
                    String contentHint = "";
                    // evenType 400 to 403 each add a log entry. Chat lines are added only for 400
                    // (for the anchor), 401 and 402. Leaving the channel happens only on 402 when
                    // the event member is the current user.
                    if (linkMicInfoEntity.evenType == 400) {
                        testPanel.addLog(envelope.code, linkMicInfoEntity.eventMember + "：申请连麦   " + envelope.content);
                        if (isAnchor()) {
                            middleLayout.addChatMessage(linkMicInfoEntity.eventMember.getLiveMessage(ILiveMsgType.LINK_MIC_APPLY_MSG));
                            refreshLiveLayout();
                            contentHint = ",为申请连麦消息";
                        }
                    } else if (linkMicInfoEntity.evenType == 401) {
                        testPanel.addLog(envelope.code, linkMicInfoEntity.eventMember + "：上麦   " + envelope.content);
                        middleLayout.addChatMessage(linkMicInfoEntity.eventMember.getLiveMessage(ILiveMsgType.LINK_MIC_UP_MSG));
                        refreshLiveLayout();
                        if (isAnchor() && audioSeatLayout != null) {
                            PerfTimer.logElapsed("音频上麦成功,用户id：" + linkMicInfoEntity.eventMember.linkMicObjectID);
                        }
                        contentHint = ",为上麦消息";
                    } else if (linkMicInfoEntity.evenType == 402) {
                        testPanel.addLog(envelope.code, linkMicInfoEntity.eventMember + "：下麦   " + envelope.content);
                        middleLayout.addChatMessage(linkMicInfoEntity.eventMember.getLiveMessage(ILiveMsgType.LINK_MIC_DOWN_MSG));
                        refreshLiveLayout();
                        // Only when the member leaving is the current user does each existing
                        // controller leave its channel; other members' leave events only add chat
                        // and log lines.
                        if (linkMicInfoEntity.eventMember.isMe()) {
                            if (voiceSeatLayout != null) {
                                voiceSeatLayout.leaveCurrentChannel();
                            }
                        }
                        if (linkMicInfoEntity.eventMember.isMe()) {
                            if (audioSeatLayout != null) {
                                audioSeatLayout.leaveCurrentChannel();
                            }
                        }
                        contentHint = ",为下麦消息";
                    } else if (linkMicInfoEntity.evenType == 403) {
                        testPanel.addLog(envelope.code, linkMicInfoEntity.eventMember + "：取消申请连麦   " + envelope.content);
                        contentHint = ",为取消申请连麦消息";
                    }
                    // In test mode a toast names which link-mic event arrived; the hint stays
                    // empty for other evenType values.
                    if(TestPanelView.isTestEnabled()){
                        ToastUtils.show(getContext(),"1018消息来了" + contentHint);
                    }
                }
                break;
            case ILiveMsgType.LIVE_GUARD_MSG:
                LiveGuardMsg guardMsg = envelope.getContentEntity(LiveGuardMsg.class);
                middleLayout.addChatMessage(guardMsg.getLiveMessage());
                refreshLiveLayout();
                // Re-sets the anchor user id in the header so it reloads after a guard change.
                headerLayout.setAnchorUserId(roomId);
                break;
            case ILiveMsgType.LIVE_STOP_SAY:
                LiveStopSayMsg stopSayMsg = envelope.getContentEntity(LiveStopSayMsg.class);
                // Only a stop-say aimed at the current user is shown, and it marks the room's
                // start info as muted with the stop-say type as a string.
                if (stopSayMsg.memberID == UserInfoManager.getInstance().getMemberId()) {
                    middleLayout.addChatMessage(stopSayMsg.getLiveMessage());
                    refreshLiveLayout();
                    LiveEnterInfo startInfo = liveRoomInfo.startInfo;
                    startInfo.isStopSay = true;
                    startInfo.stopSayType = String.valueOf(stopSayMsg.stopSayType);
                    // A stop-say aimed at the current user in liveMode 3, when not the anchor,
                    // also cancels link mic, passing roomId as both ids.
                    if (!isAnchor() && BaseLiveActivity.liveMode == 3) {
                        String letterId = String.valueOf(roomId);
                        LinkMicRequests.cancelLinkMic(letterId, letterId, false, 1);
                    }
                }
                break;
            case ILiveMsgType.LIVE_GLAMOUR_VALUE:
                LiveGlamourMsg glamourMsg = envelope.getContentEntity(LiveGlamourMsg.class);
                // For the room owner, the change goes through the header, and the value
                // addCharmValue returns is sent to the seats with false. For any other member, the
                // raw change is sent with true.
                if (glamourMsg.memberID == roomId) {
                    int totalCount = headerLayout.addCharmValue(glamourMsg.changeCount);
                    testPanel.addLog(new Object[]{"收到魅力值:" + glamourMsg.changeCount + "   " + envelope.content});
                    if (voiceSeatLayout != null) {
                        voiceSeatLayout.setSeatFlag(String.valueOf(roomId), totalCount, false);
                    }

                    if (audioSeatLayout != null) {
                        audioSeatLayout.setUserSeatState(String.valueOf(roomId), totalCount, false);
                    }
                } else {
                    // 视频座位存在时只更新视频座位
                    if (voiceSeatLayout != null) {
                        voiceSeatLayout.setSeatFlag(String.valueOf(glamourMsg.memberID), glamourMsg.changeCount, true);
                    } else if (audioSeatLayout != null) {
                        audioSeatLayout.setUserSeatState(String.valueOf(glamourMsg.memberID), glamourMsg.changeCount, true);
                    }
                }
                break;
            case ILiveMsgType.LIVE_TYPE_DAY_RANK:
                LiveDayRankMsg dayRankMsg = envelope.getContentEntity(LiveDayRankMsg.class);
                headerLayout.setDayBoardText(dayRankMsg.rankInfo);
                break;
            case ILiveMsgType.LIVE_TYPE_INVITE:
                LiveInviteMsg inviteMsg2 = envelope.getContentEntity(LiveInviteMsg.class);
                // Invites are shown only to the anchor; viewers ignore this code.
                if (isAnchor()) {
                    middleLayout.showInvite(inviteMsg2);
                }
                break;
            case ILiveMsgType.GAME_START://游戏开始
                // The message is kept as gameStartMsg, the start panel is considered, and each
                // player from all groups is marked as gaming under this record id.
                GameStartEntityNotifyMsg roomMessage = envelope.getContentEntity(GameStartEntityNotifyMsg.class);
                if (roomMessage != null) {
                    gameStartMsg = roomMessage;
                    showGameStart(roomMessage);
                    ArrayList<GamePlayerEntity> entities = flattenPlayers(roomMessage.groupList);
                    for (int m = 0; m < entities.size(); m++) {
                        updateGameState(true, entities.get(m).objectID, roomMessage.gameRecordID);
                    }
                    middleLayout.addChatMessage(roomMessage.getLiveMessage());
                    refreshLiveLayout();
                }
                break;
            case ILiveMsgType.GAME_END:
                GameEndEntity gameEndEntity = envelope.getContentEntity(GameEndEntity.class);
                if (gameEndEntity != null) {
                    // The game panel is closed only when its record id matches the ending game, so
                    // an end for another game leaves a newer panel open.
                    if (gameDialog != null) {
                        if(gameEndEntity.gameRecordID == gameDialog.getGameRecordId()) {
                            dismissGamePopup();
                        }
                    }
                    //更新游戏状态
                    List<GamePlayerEntity> players = flattenPlayers(gameEndEntity.groupList);
                    for (int m = 0; m < players.size(); m++) {
                        updateGameState(false, players.get(m).objectID, gameEndEntity.gameRecordID);
                    }
                    middleLayout.addChatMessage(gameEndEntity.getLiveMessage());
                    refreshLiveLayout();
                }
                break;
            case ILiveMsgType.LIVE_GAME_LEAVE:
                GameLeaveEntity leaveEntity = envelope.getContentEntity(GameLeaveEntity.class);
                if(leaveEntity != null) {
                    // Only players GameManager already knows are cleared. Unknown ids are ignored,
                    // unlike updateGameState, which adds them.
                    GameStatusRequest request = GameManager.getInstance().findUser(leaveEntity.objectID);
                    if (request != null) {
                        request.isGaming = false;
                        refreshGameStatus(request);
                    }
                }
                break;
            default:
                super.onImMessage(envelope);
                break;
        }
    }

    /**
     * Updates the tracked entry for objectId, or adds a new one when none exists. After adding, it
     * looks the entry up again and refreshes the seats with the manager's stored instance; if that
     * lookup fails, nothing is refreshed.
     */
    protected void updateGameState(boolean isGaming,long objectId,long recordId) {
        GameManager manager = GameManager.getInstance();
        GameStatusRequest request = manager.findUser(objectId);
        if(request != null) {
            request.isGaming = isGaming;
            request.gameRecordID = recordId;
            refreshGameStatus(request);
        }else {
            request = new GameStatusRequest(isGaming,objectId,recordId);
            manager.addPlayerEntry(request);
            request = manager.findUser(objectId);
            if(request != null)refreshGameStatus(request);
        }
    }

    /**
     * 游戏开始,显示游戏开始提示面板
     */
    void showGameStart(GameStartEntityNotifyMsg msg) {

        if(msg != null) {
            ArrayList<GamePlayerEntity> entities = flattenPlayers(msg.groupList);

            int count = 0;
            for (int i = 0; i < entities.size(); i++) {
                if (entities.get(i).objectID != UserInfoManager.getInstance().getMemberId()) {
                    count++;
                    if (count == entities.size() - 1) {
                        //显示游戏开始队长提示面板
                        gamePanelShowing = true;

                        if(gameDialog == null) {
                            gameDialog = new GamingTipsDialog(this);
                        }
                        // The reused dialog is dismissed before being shown again at the bottom
                        // layout with the new record id.
                        gameDialog.dismiss();
                        gameDialog.showAtLocation(bottomLayout, 0, 0, 0);
                        gameDialog.setGameRecordId(msg.gameRecordID);

                        GamePlayerEntity entity1 = msg.getGameCaptain(true);
                        GamePlayerEntity entity2 = msg.getGameCaptain(false);
                        // Avatars, names, title and the close listener are set only when both
                        // captains are found; otherwise the panel shows without them.
                        if(entity1 != null && entity2 != null) {
                            gameDialog.setPlayerInfo(entity1.avatarURL,
                                    entity2.avatarURL,
                                    entity1.nickname, entity2.nickname,
                                    msg.title);

                            gameDialog.setCloseListener(new DialogCloseCallback(this));
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns, in order, when there is no fashion file, when the JSON equals the last one sent, or
     * when the web view is missing. In the last case lastMultiModeInfo is left unchanged, so a
     * later call retries.
     */
    private void pushMultiModeInfo() {
        if (TextUtils.isEmpty(fashionFileUrl)) return;
        String json = buildMultiModeInfo();
        if (json.equals(lastMultiModeInfo)) return;
        if (fashionWebView == null) return;
        lastMultiModeInfo = json;
        fashionWebView.invokeWeb("event.updateMultiModeInfo", lastMultiModeInfo);
    }

    /**
     * Builds a one-element array describing the anchor's figure: 35 dp from the side at a scale of
     * 0.22. With the wide ratio the vertical offset is layoutHeight (400 dp when 0) plus 15 dp;
     * with the narrow one it is half of layoutHeight plus 40 dp. At density 3 with layoutHeight
     * 1000 px, these give 1045 and 620.
     */
    private String buildMultiModeInfo() {
        JSONArray multiArray = new JSONArray();

        int userOffset = DensityUtil.dp2px(getContext(), 35.0F);
        JSONObject firstUser;
        if (scale != ratioNarrow) {
            int faceOffset = layoutHeight == 0 ? DimensionUtils.dpToPx(getContext(), 400.0F) : layoutHeight;
            int bottom = faceOffset + DimensionUtils.dpToPx(getContext(), 15.0F);
            firstUser = AnimationWebView.buildUserJson(roomId, fashionFileUrl, userOffset, bottom, 0.22f, true);
        } else {
            int faceOffset = layoutHeight / 2 + DimensionUtils.dpToPx(getContext(), 40.0F);
            firstUser = AnimationWebView.buildUserJson(roomId, fashionFileUrl, userOffset, faceOffset, 0.22f, true);
        }
        multiArray.put(firstUser);

        return multiArray.toString();
    }

    /**
     * Created on the first Bluetooth connect and reset on later ones; setBluetoothStatus registers
     * it again on each connect.
     */
    private ScoAudioStateReceiver scoAudioReceiver;
    /**
     * Reads the headset profile state and applies routing. A connected headset turns Bluetooth
     * routing on, and any other state, including connecting, turns it off. This does nothing
     * unless techType is 1 and the device has a Bluetooth adapter.
     */
    public void syncBluetoothState() {
        if (techType != 1) return;
        if (BluetoothAdapter.getDefaultAdapter() == null) return;
        if (BluetoothProfile.STATE_CONNECTED == BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET)) {
            Log.d("BlueTooth", "蓝牙设备:*** 已链接");
            bluetoothHeadsetConnected = true;
            setBluetoothStatus(true);
        } else if (BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_DISCONNECTED) {
            Log.d("BlueTooth", "蓝牙设备:*** 没有链接");
            bluetoothHeadsetConnected = false;
            setBluetoothStatus(false);
        } else {
            Log.d("BlueTooth", "蓝牙设备:*** 没有链接 11");
            bluetoothHeadsetConnected = false;
            setBluetoothStatus(false);
        }

    }

    /**
     * Only records whether a Bluetooth headset is connected, without changing audio routing. init
     * calls it before the receivers are registered.
     */
    private void checkBluetoothConnected() {
        if (techType != 1) {
            return;
        }
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter != null) {
            if (BluetoothProfile.STATE_CONNECTED == defaultAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
                Logger.debug("BlueTooth", "蓝牙耳麦设备:*** 已链接");
                bluetoothHeadsetConnected = true;
            } else {
                Logger.debug("BlueTooth", "蓝牙耳麦设备:*** 没有链接");
                bluetoothHeadsetConnected = false;
            }
        }
    }

    private boolean hasShownGameTips() {
        return SpUtils.getBoolean(this, "has_shown_game_tips", false);
    }

    /**
     * True while the game-start panel is shown; dismissGamePopup and releaseResources clear it.
     */
    boolean gamePanelShowing = false;
    GameTipsPopup gameTipsPopup;
    GamingTipsDialog gameDialog;
    GameStartEntityNotifyMsg gameStartMsg;
    AudioManager audioManager;// 音频管理器
    HeadsetPlugReceiver headsetReceiver;// 耳机插拔监听器
    /**
     * Static, so the value is shared by every instance of this activity. The headset receiver
     * writes it and the routing code reads it alongside AudioManager's own wired-headset check.
     */
    public static boolean wiredHeadsetPlugged;//使用有线耳机
    /**
     * Static like wiredHeadsetPlugged; written by the Bluetooth receiver and the two connection
     * checks, and read by the headset receiver.
     */
    public static boolean bluetoothHeadsetConnected;//使用无线耳机
    /**
     * Reports the audio controller's micEnabled only when techType is 1 and that controller
     * exists; in every other case the mic counts as enabled.
     */
    public boolean isMicEnabled() {
        if(techType == 1) {
            ZARtcVoiceLiveController controller = audioSeatLayout;
            if(controller != null) return controller.micEnabled;
        }
        return true;
    }

    /**
     * Shows only when the tips have not been shown before and the user's game switch is on. The
     * popup is reused, made non-focusable and not touchable outside, and re-anchored at the game
     * icon.
     */
    final void showGameTips() {
        if(!hasShownGameTips() && UserInfoManager.getInstance().getUser().gameSwitch) {
            if(gameTipsPopup == null) {
                gameTipsPopup = new GameTipsPopup(this);
            }
            gameTipsPopup.setFocusable(false);
            gameTipsPopup.setOutsideTouchable(false);
            gameTipsPopup.dismiss();

            gameTipsPopup.showAtLocation(bottomLayout.getIvPlayingGame(),0,0,0);
            gameTipsPopup.setListener(new GameTipsClickListener(this));
        }
    }

    /**
     * Clears gamePanelShowing only when the dialog is actually showing.
     */
    private void dismissGamePopup(){
        if(gameDialog != null && gameDialog.isShowing()) {
            gamePanelShowing = false;
            gameDialog.dismiss();
        }
    }

    /**
     * 延时显示游戏图标
     */
    private void showGameIconDelayed() {
        // Posts the tips 800 ms later on the game icon's view. Any exception while doing so, such
        // as the bottom layout not being found yet, is printed, and the tips are skipped.
        try {
            bottomLayout.getIvPlayingGame().postDelayed(new ShowGameTipsRunnable(this),
                    800L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示连麦弹窗
     */
    private void showLinkBoard() {
        // The window type is fixed when it is first created: the anchor window for the anchor, the
        // viewer window otherwise. Later guard changes go through setGuardMode.
        if(linkBoardDialog != null && linkBoardDialog.isShowing()) {
            return;
        }
        // Guard status comes from the header's anchor data and defaults to false when that is
        // missing.
        boolean isHasGuard = false;
        if (getAnchorData() != null) {
            isHasGuard = getAnchorData().isHasGuard;
        }

        if(linkBoardDialog==null) {
            VoiceLiveActivity context = getActivity();
            if (isAnchor()) {
                linkBoardDialog = new AnchorMicWindow(context);
            } else {
                linkBoardDialog = new ViewerMicWindow(context, isHasGuard);
            }
        }
        // A view event is reported each time the board is actually opened, after the
        // already-showing check.
        PageEvent.createViewEvent()
                .setPageName("LiveHousePage")
                .setElementName("LinkBoardView")
                .setOperType(getRoleText())
                .setContentId(Integer.valueOf(roomId))
                .report();

        if(linkBoardDialog != null) {
            // Guard mode is pushed on every show, because the window type itself never changes
            // after creation.
            linkBoardDialog.setGuardMode(isHasGuard);
            linkBoardDialog.setRefreshListener(new EmptyCallback(this));
            linkBoardDialog.showFromBottom();
        }
    }

    @Override
    public void findViews() {
        super.findViews();
        testPanel = (TestPanelView) find(R.id.test_pannel_view);
        giftLayout = (GiftLayout) find(R.id.gift_layout);
        headerLayout = (LiveHeaderLayout) find(R.id.live_header_layout);
        middleLayout = (LiveMiddleLayout) find(R.id.live_middle_layout);
        headerLayout.setLiveView(this);
        middleLayout.setLiveView(this);
        bottomLayout.setLiveView(this);
        bottomLayout.setLivePresenter(liveController);
        middleLayout.findViewById(R.id.live_viewer_num_layout).setOnClickListener(new TestPanelToggleListener(this));
    }

    @Override
    protected void initBaseViews() {
        super.initBaseViews();
        // Any value other than 1, including the default 0 when the extra is absent, turns off all
        // Bluetooth and wired-headset routing in this class.
        techType = getIntent().getIntExtra("live_tech_type", 0);
        Log.i("rade7", "techType:" + techType);
        voiceContainer = (LiveVoiceLayout) find(R.id.live_container);
        voiceMaskLayout = (VoiceLiveMaskLayout) find(R.id.live_mask_layout);
        bottomLayout = (LiveBottomLayout) find(R.id.live_bottom_layout);
        // Runs after voiceMaskLayout is found, because setupQueenMask fills it immediately.
        setupQueenMask();
        initLayout();
    }

    public AnchorInfo getQueenInfo() {
        return queenInfo;
    }

    @Override
    public UserProfileEntity getAnchorData() {
        return headerLayout.getAnchorInfo();
    }

    @Override
    public void hideBottomDialogs() {
        bottomLayout.dismissInputPanels();
    }

    /**
     * Returns 0 for a null or empty list, and otherwise counts entries whose isLinking is set.
     */
    public int countLinkingMembers() {
        if (CollectionUtils.isEmpty(audioList)) {
            return 0;
        }

        int memberCount = 0;
        for (int i = 0; i < audioList.size(); i++) {
            if (audioList.get(i).isLinking) memberCount++;
        }
        return memberCount;
    }

    @Override
    public void onReconnecting() {
        liveController.sendRequest(roomId, liveRoomInfo.startInfo.chatRoomID, false);
        PageEvent.createClickEvent()
                .setPageName("LiveHousePage")
                .setElementName("HostFollowBtnClick")
                .setOperType(getRoleText())
                .setContentId(Integer.valueOf(roomId))
                .report();

    }

    @Override
    public void showNoQueenHeartDialog(boolean fromGoLink) {
        NoQueenHeartDialog noDialog = new NoQueenHeartDialog(getContext(), fromGoLink);
        noDialog.setListener(new NoneWinListener(this, noDialog));
        noDialog.show();
    }

    /**
     * Removal and update callbacks both reopen the invite dialog for the affected position.
     */
    @Override
    public void onRemoved(int position) {
        showInviteDialog(position);
    }

    @Override
    public void onUpdated(int position) {
        showInviteDialog(position);
    }

    @Override
    public void onLinkChanged(boolean canLink) {

    }

    /**
     * Connect path: switches to communication mode, restarts SCO by stopping then starting it,
     * routes to SCO with the speaker off, and registers a receiver to watch the SCO state.
     * Disconnect path: stops SCO and routes to the earpiece if a wired headset is detected by
     * either check, or to the speaker otherwise. The wired branch uses audioSeatLayout, so it
     * needs the controller still set.
     */
    private void setBluetoothStatus(boolean isConnected){
        if(techType!=1){
            return;
        }
        Logger.debug("BlueTooth","setBluetoothStatus :    stack:" + CallerInfo.getCallerLocation(2));
        Logger.debug("BlueTooth","setBluetoothStatus :    " + isConnected);
        Log.d("BlueTooth","getMode :    " + audioManager.getMode());
        Log.d("BlueTooth","isBluetoothScoOn :    " + audioManager.isBluetoothScoOn());
        Log.d("BlueTooth","isBluetoothA2dpOn :    " + audioManager.isBluetoothA2dpOn());
        Log.d("BlueTooth","isBluetoothScoAvailableOffCall :    " + audioManager.isBluetoothScoAvailableOffCall());
        Log.d("BlueTooth","isWiredHeadsetOn :    " + audioManager.isWiredHeadsetOn());

        if (isConnected) {
            Logger.debug("BlueTooth","耳麦尝试切换到蓝牙耳机: isBluetoothScoOn:" + audioManager.isBluetoothScoOn());
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.stopBluetoothSco();
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
            audioManager.setSpeakerphoneOn(false);
            // An existing receiver is reset so a new connection attempt starts from zero retries
            // and not connected.
            if(scoAudioReceiver == null) {
                scoAudioReceiver = new ScoAudioStateReceiver();
            }else {
                scoAudioReceiver.reset();
            }
            // Registered on every connect; the receiver unregisters itself once SCO reports
            // connected.
            registerReceiver(scoAudioReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
        } else {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            // 当蓝牙耳机断开时，判断当前是否插了有线耳机
            if (audioManager.isWiredHeadsetOn() || wiredHeadsetPlugged) {
                audioSeatLayout.setSpeakerRoute(false);//false 时是听筒模式
            } else {
                audioManager.setSpeakerphoneOn(true);
            }
        }

        Log.d("BlueTooth","III setBluetoothStatus :    " + isConnected);
        Log.d("BlueTooth","III getMode :    " + audioManager.getMode());
        Log.d("BlueTooth","III isBluetoothScoOn :    " + audioManager.isBluetoothScoOn());
        Log.d("BlueTooth","III isBluetoothA2dpOn :    " + audioManager.isBluetoothA2dpOn());
        Log.d("BlueTooth","III isBluetoothScoAvailableOffCall :    " + audioManager.isBluetoothScoAvailableOffCall());
        Log.d("BlueTooth","III isWiredHeadsetOn :    " + audioManager.isWiredHeadsetOn());
    }

    public void showRoomError(){
        ToastUtils.show(this, "房间异常，请重试。");
    }


    /**
     * Watches SCO state after a connect attempt. A connected state reapplies SCO-on with the
     * speaker off and unregisters the receiver. Any other state, including a missing extra read as
     * -1, posts a retry runnable after 1 second. reset clears scoConnected and retryCount.
     */
    class ScoAudioStateReceiver extends BroadcastReceiver {
        final VoiceLiveActivity activity = VoiceLiveActivity.this;
        int retryCount;
        boolean scoConnected = false;

        @Override
        public void onReceive(Context context, Intent intent) {

            // 只处理使用蓝牙耳机的
            if(techType!=1){
                // Unregisters itself on its first broadcast, so it cannot keep firing when headset
                // routing is off.
                unregisterReceiver(this);
                return;
            }

            int scoAudioState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
            Logger.debug("BlueTooth", "Audio SCO state: " + scoAudioState);

            if (AudioManager.SCO_AUDIO_STATE_CONNECTED == scoAudioState) {
                scoConnected = true;
                audioManager.setBluetoothScoOn(true);
                audioManager.setSpeakerphoneOn(false);
                unregisterReceiver(this);
                Logger.debug("BlueTooth","耳麦切换到蓝牙耳机成功：连接sco成功, isBluetoothScoOn："+audioManager.isBluetoothScoOn());
            } else {
                // A retry is scheduled only while the base view exists.
                if (mBaseView != null) {
                    mBaseView.postDelayed(new BluetoothScoRetryRunnable(this), 1000L);
                }
            }
        }

        public void reset(){
            scoConnected = false;
            retryCount = 0;
        }
    }


    /**
     * Reacts to device link and adapter changes. A link connect sets the flag and the SCO routing.
     * A link disconnect, or the adapter turning off, clears the flag, undoes the routing, then
     * sets the speaker route again from the wired-headset state. Other adapter states are ignored.
     */
    public class BluetoothStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.d("BlueTooth","检测到蓝牙耳机状态变化");
            //只处理使用蓝牙耳机的
            if(techType!=1){
                return;
            }

            String action = intent.getAction();
            Logger.info("BlueTooth", "action:" + action);
            if (action != null) {
                BluetoothDevice device = null;
                switch (action) {
                    case BluetoothDevice.ACTION_ACL_CONNECTED: {
                        device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        Log.d("BlueTooth","蓝牙设备:" + device.getName() + "已链接");
                        bluetoothHeadsetConnected = true;
                        setBluetoothStatus(true);
                        break;
                    }
                    case BluetoothDevice.ACTION_ACL_DISCONNECTED: {
                        device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        Log.d("BlueTooth","蓝牙设备:" + device.getName() + "已断开");
                        bluetoothHeadsetConnected = false;
                        setBluetoothStatus(bluetoothHeadsetConnected);
                        // 当蓝牙耳机断开时，要判断当前是否插了耳机
                        if (!audioManager.isWiredHeadsetOn() && !wiredHeadsetPlugged) {
                            audioSeatLayout.setSpeakerRoute(true);//true代表外放模式
                        } else {
                            audioSeatLayout.setSpeakerRoute(false);//false代表听筒模式
                        }
                        break;
                    }

                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                        // Only the adapter turning fully off acts. Turning on, or the intermediate
                        // states, leave routing alone until a device links.
                        if (state == BluetoothAdapter.STATE_OFF) {
                            Log.d("BlueTooth","STATE_OFF 手机蓝牙关闭");
                            bluetoothHeadsetConnected = false;
                            setBluetoothStatus(bluetoothHeadsetConnected);
                            // 当蓝牙耳机断开时，要判断当前是否插了耳机
                            if (!audioManager.isWiredHeadsetOn() && !wiredHeadsetPlugged) {
                                audioSeatLayout.setSpeakerRoute(true);//true代表外放模式
                            } else {
                                audioSeatLayout.setSpeakerRoute(false);//false代表听筒模式
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // 插拔耳机监听
    class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.d("BlueTooth","检测到有线耳机状态变化");
            //只处理使用蓝牙耳机的
            if(techType!=1){
                return;
            }
            Logger.debug("BlueTooth", "HeadsetPlugReceiver action:" + intent.getAction() + "  state:" + intent.getIntExtra("state", 0));
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    Log.d("BlueTooth","有线耳机没有插入");
                    wiredHeadsetPlugged = false;
                    // On unplug with no Bluetooth detected by either check, audio goes to the
                    // speaker; otherwise the Bluetooth connect routing is applied again.
                    if(!audioManager.isBluetoothScoOn() && !bluetoothHeadsetConnected) {
                        Log.d("BlueTooth","蓝牙没链接");
                        audioSeatLayout.setSpeakerRoute(true);//true代表外放模式
                    } else {
                        Log.d("BlueTooth","蓝牙已连接");
                        setBluetoothStatus(true);
                    }

                } else if (intent.getIntExtra("state", 0) == 1) {
                    Log.d("BlueTooth","有线耳机插入");
                    wiredHeadsetPlugged = true;
                    // On plug with no Bluetooth, the earpiece route is set and the volume keys
                    // control the voice-call stream. With Bluetooth, setBluetoothStatus(false)
                    // runs after the flag is set, so it takes its wired branch and routes to the
                    // earpiece.
                    if (!audioManager.isBluetoothScoOn() && !bluetoothHeadsetConnected) {
                        audioSeatLayout.setDefaultAudioRoute(false);
                        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                    } else {
                        Log.d("BlueTooth","蓝牙已连接");
                        setBluetoothStatus(false);
                    }
                }
            }
        }
    }


    /**
     * Creates the receiver once and listens for adapter state changes and for device link connects
     * and disconnects.
     */
    private void registerBluetoothReceiver() {
        Log.d("BlueTooth","蓝牙耳机注册监听");
        if (bluetoothStateReceiver == null) {
            bluetoothStateReceiver = new BluetoothStateReceiver();
        }
        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(bluetoothStateReceiver, bluetoothFilter);
    }

    /**
     * Headset plug is a sticky broadcast, so registering delivers the last plug state to the
     * receiver straight away.
     */
    private void registerHeadsetReceiver() {
        Log.d("BlueTooth","有线耳机注册监听");
        if (headsetReceiver == null) {
            headsetReceiver = new HeadsetPlugReceiver();
        }
        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, headsetFilter);
    }

    /**
     * The SCO receiver may already have unregistered itself, and unregistering a receiver twice
     * throws, so that call alone is wrapped. Both fields are nulled so a later registration
     * creates fresh receivers.
     */
    private void unregisterBluetoothReceivers() {
        Log.d("BlueTooth","蓝牙耳机注消监听");
        if (bluetoothStateReceiver != null) {
            unregisterReceiver(bluetoothStateReceiver);
            bluetoothStateReceiver = null;
        }
        if (scoAudioReceiver != null) {
            try {
                unregisterReceiver(scoAudioReceiver);
            }catch (Exception e){}
            scoAudioReceiver = null;
        }

    }

    private void unregisterHeadsetReceiver() {
        Log.d("BlueTooth","有线耳机注消监听");
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
    }
    private BluetoothStateReceiver bluetoothStateReceiver;

    @Override
    public void init() {
        super.init();
        ImManager.getInstance().checkConnection("START_VOICE_LIVE_ACTIVITY");

        liveAudioController = new GiftListLoader(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        //音频房检查蓝牙耳机状态
        checkBluetoothConnected();

        //注册有线耳机监听
        registerHeadsetReceiver();
        //注册蓝牙耳机监听
        registerBluetoothReceiver();
    }

    /**
     * 绑定点击监听
     */
    @Override
    public void bindListener() {
        super.bindListener();
        // The game icon click listener dismisses the game tips.
        bottomLayout.setOnclickGameListener(new GameTipsDismissListener(this));
    }

    @Override
    protected void onMicReady() {
        // Seats are unmuted only when the activity is not paused and the role is anchor
        // or role 4 or 6.
        if (!paused && voiceSeatLayout != null
                && (isAnchor() || getRole() == 4 || getRole() == 6)) {
            voiceSeatLayout.unmuteAll();
        }
        if (!paused && audioSeatLayout != null
                && (isAnchor() || getRole() == 4 || getRole() == 6)) {
            audioSeatLayout.unmuteAll();
        }
    }

    @Override
    public void initViewData() {
        super.initViewData();

        headerLayout.setAnchorId(roomId);
        middleLayout.setAnchorId(roomId);
        bottomLayout.setAnchorId(roomId);

        headerLayout.setAnchorUserId(roomId);
        giftController = new VoiceGiftQueue(giftLayout, this);
        bottomLayout.setGiftController(giftController);

        if (!isAnchor()) {
            liveAudioController.loadGiftList();
        }
        bottomLayout.checkBalanceThen((LiveBottomLayout.BalanceCheckListener) null);

        voiceMaskLayout.setListener(new MaskActionListener(this));
        bottomLayout.checkBalanceThen(new BottomLayoutListener(this));

        if (getIntent().getBooleanExtra("switch_live_type", false)) {
            GameEndMsg endMsg = (GameEndMsg) getIntent().getSerializableExtra("game_end_data");
            if (endMsg != null) {
                GameManager.getInstance().showEndResult(this, endMsg, roomId, 0);
            }
        }
    }

    /**
     * Passes the publish result to every mask and to the container's link-mic binding.
     */
    public void setMicState(int publishSuccess) {
        voiceMaskLayout.refreshAllMasks(publishSuccess);
        voiceContainer.bindLinkMic(publishSuccess);
    }

    /**
     * 执行语音连接操作
     */
    public void joinLinkMic(){
        LiveConfig.StreamSetting streamSetting = liveRoomInfo.stream;
        MicQueueManager.start(this, streamSetting.chatRoomId,streamSetting.anchorId);
    }

    @Override
    public void releaseResources() {
        MicQueueManager.stop();
        try {
            unregisterHeadsetReceiver();//销毁有线耳机监听
            unregisterBluetoothReceivers();//销毁蓝牙耳机监听
        }catch (Exception e){}
        if(techType==1) {
            setBluetoothStatus(false);
        }
        if (liveController != null)
            liveController.dismissGiftPanel();

        if(voiceSeatLayout!=null) {
            voiceSeatLayout.setListener(null);
            voiceSeatLayout.muteAll();
            voiceSeatLayout.release();
            voiceSeatLayout = null;
        }
        if(audioSeatLayout!=null) {
            audioSeatLayout.setCallback(null);
            audioSeatLayout.muteAll();
            audioSeatLayout.release();
            audioSeatLayout = null;
        }
        // Relies on initViewData having created the gift queue.
        giftController.clearQueue();
        super.releaseResources();
        postLiveCleanup();
        if(gameTipsPopup != null && gameTipsPopup.isShowing()) {
            gameTipsPopup.dismiss();
        }
        if(gameDialog != null && gameDialog.isShowing()) {
            gamePanelShowing = false;
            gameDialog.dismiss();
        }
    }

    /**
     * Red packet cleanup is posted to the main handler; both releaseResources and finish post it.
     */
    private void postLiveCleanup() {
        App.mainHandler.post(new ReleaseRedPacketRunnable(this));
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    public void finish() {
        if (redPacketManager != null) {
            redPacketManager.clearMessages();
            if (Looper.getMainLooper() == Looper.myLooper()) {
                redPacketManager.dismissRedPacketWindow();
            } else {
                App.mainHandler.post(new DismissRedPacketRunnable(this));
            }
        }
        postLiveCleanup();
        GameManager.getInstance().clearUsers();
        super.finish();
    }

    /**
     * Defaults to the room id on the left, no second or third member, and gender 0. The first
     * three room users then overwrite these in order. The masks are passed as left, third, second:
     * users A, B and C reach setData as A, C, B.
     */
    public void setupQueenMask() {
        String leftId = String.valueOf(roomId);//主播
        String socondId = null;//空
        String thirdId = null;//空
        int seatLeftGender = 0;
        int seatSecondGender = 0;
        int seatThirdGender = 0;
        if (liveRoomInfo != null && liveRoomInfo.startInfo != null && liveRoomInfo.startInfo.liveRoomUsers != null) {
            LiveUserInfo[] users = liveRoomInfo.startInfo.liveRoomUsers;
            if (users.length > 0) {
                leftId = String.valueOf(users[0].memberID);
                seatLeftGender = users[0].gender;
            }
            if (users.length > 1) {
                socondId = String.valueOf(users[1].memberID);
                seatSecondGender = users[1].gender;
            }
            if (users.length > 2) {
                thirdId = String.valueOf(users[2].memberID);
                seatThirdGender = users[2].gender;
            }
        }
        MaskInfo left = new MaskInfo(leftId, false, false,false,seatLeftGender);
        MaskInfo second = new MaskInfo(socondId,false,false,false,seatSecondGender);
        MaskInfo third = new MaskInfo(thirdId, false, false,false,seatThirdGender);

        voiceMaskLayout.setData(isAnchor(), left,third,second,null);
        voiceMaskLayout.refresh();

        voiceMaskLayout.setQueenHeartClickListener(new MaskLayoutCallback(this));
    }

    /**
     * Each existing controller gets the anchor applied on the UI thread. Bluetooth state is synced
     * only in the audio-controller branch.
     */
    public void applyAnchorToSeats(String onlineMember) {
        UserProfileEntity anchor = getAnchorData();
        if (voiceSeatLayout != null && anchor != null) {
            runOnUiThread(new ApplyMemberRunnable(this, anchor));
        }
        if (audioSeatLayout != null && anchor != null) {
            runOnUiThread(new MicApplyRunnable(this, anchor));
            syncBluetoothState();
        }
    }

    /**
     * Hook called when the current stream member's link-mic request is accepted in the foreground;
     * empty here.
     */
    public void onLinkMicAgreed(LinkMicAgreeMsg agreeMsg) {

    }

    @Override
    public void showUserCard(LiveRoomEntity entity) {
        super.showUserCard(entity);
        // Keeps the queen info from the room entity so getQueenInfo can return it.
        queenInfo = entity.queenInfo;
    }

    @Override
    public void showUserCardWithFollow(LiveRoomEntity entity, boolean refresh) {
        super.showUserCardWithFollow(entity, refresh);
        HashMap<String, SpecialEffectStyleEntity> anchorSpecialEffectMap = entity.anchorSpecialEffectMap;
        // Special effect "6" supplies the anchor's fashion file, which is pushed to the web view
        // immediately.
        if (anchorSpecialEffectMap != null && anchorSpecialEffectMap.get("6") != null) {
            fashionFileUrl = entity.anchorSpecialEffectMap.get("6").commonURL;
            pushMultiModeInfo();
        }
    }

    @Override
    public void onLinkMicStatus(boolean needPermission) {
        int mode = BaseLiveActivity.liveMode;
        if (mode != 1 && mode != 4) {
            if (!needPermission) {
                showLinkBoard();
                return;
            }
            LivePermissionHelper.requestMicPermission(getActivity(), new LinkMicPermissionCallback(this));
            return;
        }
        showLinkBoard();
    }

    @Override
    public void onLiveStop() {
        // While a game activity is open, leaving is deferred through gameBusy until onResume;
        // otherwise the end screen opens now.
        if (GameManager.getInstance().isGameActivityOpen()) {
            gameBusy = true;
        } else {
            refreshLiveData();
        }

    }

    /**
     * False until the first snapshot. That snapshot forces both right-side masks' mic_loaded to
     * true, whatever the member count.
     */
    private boolean micInitialized = false;
    public int pendingCount = 0;

    /**
     * Rebuilds seat and mask state from a full link-mic snapshot. audioList is replaced before
     * countLinkingMembers() runs further down, so that count reflects this snapshot.
     * seatList is cleared here and refilled only from members marked isLinking.
     */
    @Override
    public void onQueueChanged(LinkMicInfoEntity micInfo) {
        if (micInfo == null) {
            return;
        }
        // Seat indexes are recomputed before the audio list is taken over and seatList is rebuilt.
        micInfo.refreshSeatIndexes();
        audioList = micInfo.audioList;
        seatList.clear();
        ApplyMemberEntity eventMember = micInfo.eventMember;
        if(eventMember!=null){
            // The event member's id must be numeric, because parseInt throws otherwise. A 402
            // event mutes that user's remote audio and a 401 event unmutes it.
            int userId = Integer.parseInt(eventMember.linkMicObjectID);
            if (micInfo.evenType==402) {/*断线或者下麦的*/
                if(voiceSeatLayout != null) voiceSeatLayout.muteRemoteAudio(userId, true);
                if(audioSeatLayout != null) audioSeatLayout.muteRemoteAudio(userId, true);
            }else if(micInfo.evenType==401) {/*上麦的*/
                if(voiceSeatLayout != null) voiceSeatLayout.muteRemoteAudio(userId, false);
                if(audioSeatLayout != null) audioSeatLayout.muteRemoteAudio(userId, false);
            }
        }

        // Slot 0 is never cleared, so the anchor's tile keeps its uid across snapshots.
        for (int i = 1; i < seatList3.size(); i++) {
            seatList3.get(i).uid = 0;
        }
        bottomLayout.invalidateApplyMember();
        int memberCount = 0;
        ApplyMemberEntity thirdLinking = null;
        if (micInfo.audioList != null) {
            for (ApplyMemberEntity member : micInfo.audioList) {
                if(member.isLinking) {
                    memberCount++;
                    seatList.add(Integer.valueOf(member.linkMicObjectID));
                    bottomLayout.setApplyMemberEntity(member);
                    // Only the first two linking members get a seat here, in seatList3 slots 1 and
                    // 2. The loop stops at the third linking member, so later ones are never added
                    // to seatList.
                    if (memberCount < 3) {
                        seatList3.get(memberCount).uid = Integer.valueOf(member.linkMicObjectID);
                        if (voiceSeatLayout != null)
                            voiceSeatLayout.placeUserSeat(member.linkMicObjectID);

                        if (audioSeatLayout != null) {
                            audioSeatLayout.addSeatForUser(member.linkMicObjectID);
                        }
                    } else {
                        thirdLinking = member;
                        break;
                    }
                }
            }
        }
        // With zero linking members both masks lose mic_loaded and the bottom apply member is
        // cleared. With one, only the third mask does. With two or more, neither changes. On the
        // first snapshot micInitialized then sets both back to true.
        if(memberCount==0){
            voiceMaskLayout.getRightMask().mic_loaded = false;
            voiceMaskLayout.getThirdMask().mic_loaded = false;
            bottomLayout.setApplyMemberEntity(null);
        }else if(memberCount<2){
            voiceMaskLayout.getThirdMask().mic_loaded = false;
        }
        if(!micInitialized){
            voiceMaskLayout.getRightMask().mic_loaded = true;
            voiceMaskLayout.getThirdMask().mic_loaded = true;
            micInitialized = true;
        }

        voiceMaskLayout.setList(micInfo.audioList);
        voiceMaskLayout.updateViceAnchorData(false);

        // Each existing controller gets the seats in sequence order, and the layout scale is
        // recomputed after each one; the second pass gives the same result.
        if(voiceSeatLayout!=null) {
            voiceSeatLayout.onSeatsUpdate(micInfo.audioLinkMicSeats, micInfo.seq, true, true);
            updateLayoutScale(micInfo.audioLinkMicSeats);
        }
        if(audioSeatLayout!=null) {
            audioSeatLayout.updateSeatsBySeq(micInfo.audioLinkMicSeats, micInfo.seq, true, true);
            updateLayoutScale(micInfo.audioLinkMicSeats);
        }
        // Fewer than three linking members keep the masks visible in normal mode. Three or more
        // hide them, switch the container to four-size mode and put the third linking member on
        // the seats.
        if (countLinkingMembers() < 3) {
            voiceMaskLayout.setVisibility(View.VISIBLE);
            voiceContainer.setFourSizeMode(false);
        } else {
            // This branch runs only when at least three audioList entries are linking, so the
            // loop above stopped at the third linking member in list order.
            if(voiceSeatLayout!=null) {
                voiceSeatLayout.onApplyMember(thirdLinking.linkMicObjectID, thirdLinking);
                voiceSeatLayout.setSeatListener(thirdLinking.linkMicObjectID+"", new ActivityUserInfoCallback(this));
            }
            //语音模式
            if(audioSeatLayout!=null) {
                audioSeatLayout.onApplyMember(thirdLinking.linkMicObjectID, thirdLinking);
                audioSeatLayout.setUserInfoCallback(thirdLinking.linkMicObjectID+"", new SecondaryUserInfoCallback(this));
            }
            voiceMaskLayout.setVisibility(View.GONE);
            voiceContainer.setFourSizeMode(true);
        }

        //重新设置游戏状态
        List<LiveUserInfo> players = buildApplyList(micInfo.anchorInfo,micInfo.list,micInfo.audioList);
        // The game manager is cleared and refilled only when the player list is non-empty. Players
        // with a positive record id are marked gaming, while an empty id counts as 0 and is
        // skipped. A non-numeric id throws.
        if(players != null && players.size() != 0) {
            GameManager.getInstance().clearUsers();
            for (LiveUserInfo entity : players
                 ) {
                long recordId = 0;
                if(!TextUtils.isEmpty(entity.gameRecordID))
                    recordId = Long.parseLong(entity.gameRecordID);
                if(recordId > 0) {
                    Log.i("rade3","updateStatus---id:"+entity.memberID);
                    updateGameState(true, entity.memberID, recordId);
                }
            }
        }
    }

    /**
     * 设置游戏ui
     */
    public void refreshGameStatus(GameStatusRequest gameRequest) {
        if(voiceSeatLayout != null && gameRequest != null) {
            Log.i("rade3", "set game is playing:id：" + gameRequest.userId + "    set game is playing:gameRecordID：" + gameRequest.gameRecordID+"----  "+gameRequest.isGaming);
            voiceSeatLayout.updateGaming(String.valueOf(gameRequest.userId), gameRequest.isGaming,String.valueOf(gameRequest.gameRecordID));
        }
        if(audioSeatLayout != null && gameRequest != null) {
            Log.i("rade3", "set game is playing:id：" + gameRequest.userId + "    set game is playing:gameRecordID：" + gameRequest.gameRecordID+"----  "+gameRequest.isGaming);
            audioSeatLayout.updateGamingTap(String.valueOf(gameRequest.userId), gameRequest.isGaming,String.valueOf(gameRequest.gameRecordID));
        }
    }

    @Override
    public void onFollowSucceeded(int musicId, boolean explice) {
        if (musicId == roomId) {
            headerLayout.setHasFollow(true);
        }
        if (explice) {
            finishSelf(true);
        }
    }

    @Override
    public void showRoomGift(UserProfileEntity anchor) {
        super.showRoomGift(anchor);
        if (voiceSeatLayout != null) {
            ApplyMemberEntity entity = anchor.toApplyMember();
            voiceSeatLayout.onApplyMember(entity.linkMicObjectID, entity);
            if (anchor.isMale()) {
                voiceSeatLayout.setSeatListener("" + anchor.objectID, new SeatUserInfoCallback(this));
            }
        }
        if (audioSeatLayout != null) {
            ApplyMemberEntity entity = anchor.toApplyMember();
            audioSeatLayout.onApplyMember(entity.linkMicObjectID, entity);
            if (anchor.isMale()) {
                audioSeatLayout.setUserInfoCallback("" + anchor.objectID, new TopUserInfoCallback(this));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelGamingTapEvent(CancelGamingTapEvent event) {
        // A user id of 0 and players GameManager does not know are ignored; otherwise the player
        // is marked not gaming.
        if (event != null && event.getUserId() != 0L) {
            GameStatusRequest request = GameManager.getInstance().findUser(event.getUserId());
            if (request != null) {
                request.isGaming = false;
                refreshGameStatus(request);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(SyncFollowEvent event) {
        // The header follow flag changes only for this room's anchor, but any follow event updates
        // the open red packet dialogs.
        if (event != null && event.getUserId() == roomId) {
            headerLayout.setHasFollow(event.isFollowed());
        }
        if (event != null) {
            LiveRedPacketDialog annunciationManager = redPacketManager.getRedPacketWindow();
            if (annunciationManager != null) {
                RobRedPacketDialog cardDialog = annunciationManager.getRedPacketOpenDialog();
                if (cardDialog != null) {
                    cardDialog.onStatusChanged(event.isFollowed());
                }
            }
            if (redPacketDialog != null) {
                redPacketDialog.onStatusChanged(event.isFollowed());
            }
        }
    }

    @Subscribe
    public void onLiveMainQueenModeEvent(BooleanHolder event) {
        if (event != null) {
            if (voiceSeatLayout != null) {
                voiceSeatLayout.setLocalMute(event.isEnabled());
            }
            if (audioSeatLayout != null) {
                audioSeatLayout.muteLocalVideo(event.isEnabled());
            }
        }
    }

    @Subscribe
    public void onPayEvent(IntHolder5 event) {
        // Type 2 refreshes the anchor user id, sets the current user's seat flag when the role is
        // 4, and switches a viewer's link board into guard mode. Type 1 with role 1 or 4 marks the
        // current user as speaking. Any other type is ignored.
        int type = event.value;
        if (type == 2) {
            headerLayout.setAnchorUserId(roomId);
            if (getRole() == 4) {
                if (voiceSeatLayout != null) {
                    voiceSeatLayout.setSeatMuted("" + UserInfoManager.getInstance().getMemberId(), true);
                }
                if (audioSeatLayout != null) {
                    audioSeatLayout.setUserAudio("" + UserInfoManager.getInstance().getMemberId(), true);
                }
            }
            if (!isAnchor()) {
                if (linkBoardDialog instanceof ViewerMicWindow) {
                    linkBoardDialog.setGuardMode(true);
                }
            }
        } else if (type == 1 && (getRole() == 1 || getRole() == 4)) {
            if (voiceSeatLayout != null) {
                voiceSeatLayout.setSpeaking("" + UserInfoManager.getInstance().getMemberId(), true);
            }
            if (audioSeatLayout != null) {
                audioSeatLayout.setUserMicState("" + UserInfoManager.getInstance().getMemberId(), true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueenHeartExchangeEvent(QueenHeartExchangeEvent event) {
        if (event == null) {
            return;
        }
        ApplyMemberEntity entity = new ApplyMemberEntity();
        // The member id is cast to int before it becomes a string, the same cast used for the seat
        // lookup below.
        entity.linkMicObjectID = "" + (int) UserInfoManager.getInstance().getMemberId();
        entity.linkMicQueenScore = event.queenScore;
        entity.linkMicGender = UserInfoManager.getInstance().getGender();
        // Seat score and callback change only when the current user is seated and male. The room
        // data reload, and adding to an existing link board, happen in every case.
        if (isSeatOccupied((int) UserInfoManager.getInstance().getMemberId(), false)) {
            if (voiceSeatLayout != null && entity.isMale()) {
                voiceSeatLayout.setSeatStatus(entity.linkMicObjectID, entity.linkMicQueenScore);
                voiceSeatLayout.setSeatListener(entity.linkMicObjectID, new RoomUserInfoCallback(this));
            }
            if (audioSeatLayout != null && entity.isMale()) {
                audioSeatLayout.setUserState(entity.linkMicObjectID, entity.linkMicQueenScore);
                audioSeatLayout.setUserInfoCallback(entity.linkMicObjectID, new QueueUserInfoCallback(this));
            }
        }
        liveController.loadRoomAddition(roomId, false);
        if (linkBoardDialog != null) {
            linkBoardDialog.addMember(entity);
        }
    }

    @Override
    protected void onResume() {
        // paused is cleared after the base resume. Roles 1 and 4 report running in the foreground,
        // both controllers unmute, and an end deferred through gameBusy now opens the end screen
        // before the page view is reported.
        super.onResume();
        paused = false;
        if(!AppUtils.isAppInBackground() && (getRole() == 1 || getRole() == 4)){
            LinkMicRequests.reportAppRunStatus(1, roomId);
        }
        if(voiceSeatLayout!=null) {
            voiceSeatLayout.unmuteAll();
        }
        if(audioSeatLayout!=null) {
            audioSeatLayout.unmuteAll();
        }
        if (gameBusy) {
            gameBusy = false;
            refreshLiveData();
        }
        PageEvent.createViewEvent()
                .setPageName("LiveHousePage")
                .setSource(extraTag)
                .setElementName("PageView")
                .setOperType(isAnchor() ? "IsHost" : "IsAudience")
                .setContentId(Integer.valueOf(roomId))
                .report();

    }

    @Override
    protected void onStop() {//前台切后台
        // Roles 1 and 4 report the background state and are told by toast that voice capture
        // continues.
        if(AppUtils.isAppInBackground() && (getRole() == 1 || getRole() == 4)){
            ToastUtils.show(getApplicationContext(),"已经切换到后台，语音继续采集",1);
            LinkMicRequests.reportAppRunStatus(0, roomId);
        }
        super.onStop();
    }

    @Override
    protected void onSeatChanged(int seatMember) {
        super.onSeatChanged(seatMember);
        // The music dialog is placed below the seat area, using the container's bottom while
        // layoutHeight is still 0.
        musicController.setDialogPosition(layoutHeight == 0 ? voiceContainer.getBottom() : layoutHeight,1);
    }

    @Override
    public void onStartLive() {
    }

    @Override
    public void updateAudienceCount(int count) {

    }

    @Override
    public void showGiftEffect(ShareInfoEntity shareInfo) {

    }

    @Override
    public void showProfile(GiftPrompt model) {

    }

    @Override
    public void onGiftPanelFail(String title, String content) {

    }

    @Override
    public void onGiftPanelLoaded(GiftPanelInfo panelInfo) {
        // Passes the outside gift and the coin balance from the loaded panel to the bottom bar.
        bottomLayout.setOuterGift(panelInfo.outsideGift);
        bottomLayout.setCoin(panelInfo.balance);
    }

    @Override
    public void initImChat(String hostName) {
        // The system tip and group history are requested before the base chat setup, and a delayed
        // runnable follows 1 second later.
        middleLayout.addSystemTip(roomId);
        liveController.loadGroupMessages(roomId);
        super.initImChat(hostName);
        middleLayout.postDelayed(new BackgroundSwitchRunnable(this), 1000L);
    }

    @Override
    public void onLinkMicListChanged(List<LiveUserInfo> users) {
        // The updated player list is handled 500 ms later on the main handler.
        App.mainHandler.postDelayed(new GameRecordRunnable(this, users), 500L);
    }

    @Override
    public void addGroupMessages(List<LiveMessageEntity> chatMessageList) {
        // Appends the loaded messages and scrolls to the newest one.
        middleLayout.addChatMessages(chatMessageList);
        middleLayout.scrollToBottom(true);
    }

    @Override
    public void updateCountdown(long currentTime) {
        // Passes the countdown time straight to showInviteDialog.
        showInviteDialog(currentTime);
    }

    @Override
    public void updateViewerCount(int number) {
        testPanel.addLog(new Object[]{"观众人数更新，当前为" + number + "人"});
    }
}
