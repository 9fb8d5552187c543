/*
 * Drives the viewer's side of the link-mic panel. notifyAdapters looks for the viewer's own id in
 * the video list, then the voice list. From the match it sets tabType, viewerActivity.micState and
 * the button label, and the link and apply buttons then act on tabType to apply, cancel a wait, or
 * confirm leaving. Apply and multi-link requests first pass a live permission check through
 * GatedGiftApplyAction or GatedLinkAction, and their failures return to onApplyResult. The
 * multi-link entry opens ThreeLinkMicDialog unless voice is enabled and it was tapped before; in
 * that case a tap goes straight to onMultiLinkTap.
 */
package com.za.youth.ui.live_video.linkmic;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.event.IntHolder5;
import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.ui.live_video.business.LiveActivity;
import com.za.youth.ui.live_video.business.LiveViewerActivity;
import com.za.youth.ui.live_video.dialog.ThreeLinkMicDialog;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.helper.LivePermissionHelper;
import com.za.youth.user.UserInfoManager;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * tabType 2: 未申请
 * tabType 3/5: 等待（视频/语音）
 * tabType 4/6: 正在连麦（视频/语音），点击下麦
 */
public class ViewerLinkMenu extends LinkMicDialog implements View.OnClickListener {
    /**
     * Same object as the base activity, cast to the viewer type for roomId, micState and getRole.
     */
    private LiveViewerActivity viewerActivity;
    private TextView rightTitleView;
    /**
     * Seat type reported only in the multi-link analytics: 0 for role 2, 1 for roles 4 and 6,
     * otherwise 0.
     */
    private int linkType;

    /**
     * audioEnabled and viewerActivity are set before initMultiLinkView, which reads both.
     */
    public ViewerLinkMenu(@NonNull LiveActivity context, boolean audioEnabled, int confMicWay) {
        super(context, confMicWay);
        this.viewerActivity = (LiveViewerActivity) context;
        this.audioEnabled = audioEnabled;
        initMultiLinkView();
        bindClickListener();
    }

    /**
     * @param micState 当前点击的连麦类型：1 语音，0 视频
     */
    private void onLinkButtonClick(int micState) {
        // The branch follows tabType, not micState; cancel and leave use the seat type stored
        // earlier in viewerActivity.micState. The requests name the anchor's room (roomId, the
        // anchor id; stream.memberId holds this viewer's own id).
        String roomID = String.valueOf(viewerActivity.roomId);
        // The viewer's own id, used only as the target of a leave.
        String memberId = String.valueOf(UserInfoManager.getInstance().getMemberId());
        switch (tabType) {
            case 2:
                AccessPointEvent.newInstance()
                .setResourceKey("SFLiveVoice")
                        .setAccessPoint(micState == 1 ? 6 : 4)
                        .setAccessPointDesc(micState == 1 ? "申请语音上麦按钮点击" : "申请视频上麦按钮点击").commit();
                // Remembered here because notifyAdapters sets micState only once the viewer shows
                // up in a list.
                viewerActivity.micState = micState;
                // Action "1" is the single-seat apply; through applyLink, a video apply with the
                // user's gift switch on goes out without this listener.
                applyLink(roomID, "1", micState, new ViewerApplyListener(this));
                PageEvent.createClickEvent()
                    .setPageName("LiveHousePage")
                    .setElementName("LinkBoardBtnClick")
                    .setContentId(Long.valueOf(roomID))
                    .setOperType("ApplyLink").send();
                break;
            case 5:
            case 3:
                // Cancelling a wait is sent at once, without a confirm dialog.
                LinkMicRequests.cancelLinkMic(roomID, null, false, viewerActivity.micState);
                PageEvent.createClickEvent()
                    .setPageName("LiveHousePage")
                    .setElementName("LinkBoardBtnClick")
                    .setContentId(Long.valueOf(roomID))
                    .setOperType("CancelApplyLink")
                    .send();
                break;
            // Leaving a voice or video link closes the panel and asks for confirmation first.
            case 6:
                dismiss();
                confirmCancelLink(memberId, roomID, viewerActivity.micState);
                PageEvent.createClickEvent()
                    .setPageName("LiveHousePage")
                    .setElementName("LinkBoardBtnClick")
                    .setContentId(Long.valueOf(roomID))
                    .setOperType("LeaveLink").send();
                break;
            case 4:
                dismiss();
                confirmCancelLink(memberId, roomID, viewerActivity.micState);
                PageEvent.createClickEvent()
                    .setPageName("LiveHousePage")
                    .setElementName("LinkBoardBtnClick")
                    .setContentId(Long.valueOf(roomID))
                    .setOperType("LeaveLink").send();
                break;

        }
    }

    @Override protected void onApplyClicked() {
        super.onApplyClicked();
        //mic_state=1 语音
        onLinkButtonClick(1);
    }

    @Override protected void onLinkButtonClicked() {
        super.onLinkButtonClicked();
        //mic_state=0 视频
        onLinkButtonClick(0);
    }

    /**
     * Multi-link entry action: without a link it applies with action "2" on the video seat, even
     * while waiting in the voice queue; while linked it only shows a hint.
     */
    void onMultiLinkTap() {
        switch (tabType) {
            case 2:
            case 3:
            case 5:
                String roomID = String.valueOf(viewerActivity.roomId);
                requestLink(roomID, "2", 0, new ViewerApplyFallbackListener(this));
                break;
            case 4:
            case 6:
                if (tabType == 6) {
                    ToastUtils.showToast(getContext(), "你已经在语音连麦啦~");
                    return;
                }
                // e.g. 1 or 2 video links show the invite-others hint, 3 the four-person toast,
                // and any other count nothing.
                int linkingCnt = countLinking(0);
                if (linkingCnt == 1 || linkingCnt == 2) {
                    ToastUtils.showToast(getContext(), "可以开启多人连麦，快让房主邀请其他人上麦吧~");
                } else if (linkingCnt == 3) {
                    ToastUtils.showToast(getContext(), "现在已经是四人连麦啦~");
                }
                break;
        }
    }

    /**
     * Styles videoTitleRight and the empty_title_right view as multi-link entries with one tinted
     * arrow, and logs the entry exposure.
     */
    private void initMultiLinkView() {
        videoTitleRight.setText(getContext().getString(R.string.open_multi_link_mic));
        videoTitleRight.setTextColor(getContext().getResources().getColor(R.color.color_9463F7));
        Drawable multiMicDrawable =
            DrawableCompat.wrap(getContext().getResources().getDrawable(R.drawable.icon_live_video_gift_receiver_arrow));
        DrawableCompat.setTint(multiMicDrawable,
            getContext().getResources().getColor(R.color.color_9463F7));
        // setCompoundDrawables uses the drawable's own bounds, so they must be set or the arrow
        // has no size.
        multiMicDrawable.setBounds(0, 0, multiMicDrawable.getMinimumWidth(),
            multiMicDrawable.getMinimumHeight());
        videoTitleRight.setCompoundDrawables(null, null, multiMicDrawable, null);
        videoTitleRight.setCompoundDrawablePadding(DimensionUtils.dpToPx(getContext(), 2.0f));
        rightTitleView = this.findViewById(R.id.empty_title_right);
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setText(getContext().getString(R.string.open_multi_link_mic));
        rightTitleView.setTextColor(getContext().getResources().getColor(R.color.color_9463F7));
        rightTitleView.setCompoundDrawables(null, null, multiMicDrawable, null);
        rightTitleView.setCompoundDrawablePadding(DimensionUtils.dpToPx(getContext(), 2.0f));
        rightTitleView.setOnClickListener(this);
        if (viewerActivity.getRole() == 2) {
            linkType = 0;
        } else if (viewerActivity.getRole() == 4 || viewerActivity.getRole() == 6) {
            linkType = 1;
        }
        AccessPointEvent.newInstance().setResourceKey("SFThreeLive").setAccessPoint(1).setAccessPointDesc("连麦面板三人连麦入口曝光").setExtInt1(linkType).setExtInt2(audioEnabled ? 1 : 0).setExtString2(String.valueOf(1)).commit();
    }

    /**
     * Also logs an exposure event each time the apply label is shown.
     */
    private void setApplyButton() {
        videoButton.setText(R.string.live_micwindow_button_viewer_video_apply);
        AccessPointEvent.newInstance().setResourceKey("SFLiveVoice").setAccessPoint(3).setAccessPointDesc("申请视频上麦按钮曝光").commit();
    }

    private void bindClickListener() {
        ViewUtils.setClickListener(videoTitleRight, this);
    }

    /**
     * The guard id is the room's id, and the callback is attached after show.
     */
    private void showThreeLinkDialog() {
        ThreeLinkMicDialog dialog = new ThreeLinkMicDialog(getContext(), audioEnabled);
        dialog.setGuardId(viewerActivity.roomId);
        dialog.setLinkMicOpened(false);
        dialog.setDesc3Text(getContext().getString(R.string.three_link_mic_des3));
        dialog.show();
        dialog.setGuardCallback(new ThreeLinkDismissListener(this));
    }

    @Override public void notifyAdapters() {
        super.notifyAdapters();

        // Covers a call made before the constructor assigned viewerActivity, by falling back to
        // the base activity.
        if (viewerActivity == null) {
            viewerActivity = (LiveViewerActivity) activity;
        }
        if (getTotalCount() == 0) {
            videoEmptyText.setText(R.string.live_micwindow_content_viewer_none);
            setApplyButton();
            tabType = 2;
            updateApplyButton(true);
            return;
        }

        // The video list is searched first, so if the viewer's id is in both lists the video entry
        // decides the state.
        String myId = String.valueOf(UserInfoManager.getInstance().getMemberId());
        for (ApplyMemberEntity memberEntity : videoApplyList) {
            if (memberEntity.linkMicObjectID.equals(myId)) {
                if (memberEntity.isLinking) {
                    videoButton.setText(R.string.live_micwindow_button_viewer_disconnect);
                    tabType = 4;
                } else {
                    tabType = 3;
                    videoButton.setText(R.string.live_micwindow_button_viewer_cancel);
                }
                // updateApplyButton gets false whenever the viewer is in a list and true
                // otherwise.
                updateApplyButton(false);
                viewerActivity.micState = 0;
                return;
            }
        }

        for (ApplyMemberEntity memberEntity : audioApplyList) {
            if (memberEntity.linkMicObjectID.equals(myId)) {
                if (memberEntity.isLinking) {
                    videoButton.setText(R.string.live_micwindow_button_viewer_disconnect);
                    tabType = 6;
                } else {
                    tabType = 5;
                    videoButton.setText(R.string.live_micwindow_button_viewer_cancel);
                }
                updateApplyButton(false);
                viewerActivity.micState = 1;
                return;
            }
        }

        tabType = 2;
        setApplyButton();
        updateApplyButton(true);
    }

    /**
     * Handles both multi-link entries; the stored flag is read before being set, so the first tap
     * ever still counts as unclicked.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_window_title_right:
            case R.id.empty_title_right:
            boolean hasClicked = SpUtils.getBoolean(App.getAppContext(), "has_clicked_three_link_mic", false);
                // Without voice the dialog shows on every tap; with voice it shows only on the
                // first tap ever, and later taps go straight to onMultiLinkTap.
                if (!audioEnabled){
                    showThreeLinkDialog();
                }else if (!hasClicked){//弹窗从来没有点击过的逻辑
                    showThreeLinkDialog();
                }else {
                    onMultiLinkTap();
                }
                SpUtils.putBoolean(App.getAppContext(), "has_clicked_three_link_mic", true);
                // extString1 is 1 for the first tap ever and 0 afterwards.
                AccessPointEvent.newInstance().setResourceKey("SFThreeLive").setAccessPoint(2).setAccessPointDesc("连麦面板三人连麦入口点击").setExtInt1(linkType).setExtInt2(audioEnabled ? 1 : 0).setExtString1(String.valueOf(hasClicked?0:1)).setExtString2(String.valueOf(1)).commit();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onPayEvent(IntHolder5 result) {
        // Value 2 turns voice on for this panel, which stops the multi-link entry from always
        // opening the dialog.
        if (result.value == 2) {
            this.audioEnabled = true;
        }
    }

    private void requestLink(String targetId, String actionType, int seat, LinkMicRequests.ApplyCallback callback) {
        // The request goes out only from GatedLinkAction.onReady; the last argument tells the
        // check whether the seat is voice.
        LivePermissionHelper.checkLivePermission(this.activity, new GatedLinkAction(this, targetId, actionType, seat, callback), seat == 1);
    }

    @Override protected void refreshMicLayout() {
        super.refreshMicLayout();
        audioEmptyTips.setText("这里没人哦，抢个麦吧~");
        videoEmptyTips.setText("这里没人哦，抢个麦吧~");
    }

    /**
     * Unlike requestLink, this may drop the callback: GatedGiftApplyAction passes null for a video
     * apply when the user's gift switch is on.
     */
    private void applyLink(String targetId, String actionType, int type, LinkMicRequests.ApplyCallback callback) {
        LivePermissionHelper.checkLivePermission(this.activity, new GatedGiftApplyAction(this, type, targetId, actionType, callback), type == 1);
    }

    private void confirmCancelLink(final String memberId, final String roomId, final int state) {
        AppCommonDialog dialog = AppCommonDialog.create(getContext());
        dialog.setContentText(getContext().getString(R.string.live_micwindow_cancel_link_confirm));
        dialog.setSureText(getContext().getString(R.string.live_micwindow_button_cancel_link_confirm_ok));
        dialog.setCancelText(getContext().getString(R.string.live_micwindow_button_cancel_link_confirm_cancel));
        // The listener receives the member id as its target, the room id as its second argument
        // and the seat state, and sends them to endLinkMic only when confirmed.
        dialog.setListener(new CancelLinkConfirmListener(this, memberId, roomId, state));
        dialog.show();
    }

    /**
     * Result 1 calls showNoQueenHeartDialog and 2 opens the three-link dialog; other codes are
     * ignored.
     */
    final void onApplyResult(int result) {
        if (result == 1) {
            viewerActivity.showNoQueenHeartDialog(true);
        } else if (result == 2) {
            showThreeLinkDialog();
        }
    }
}
