/*
 * Drives the viewer's link-mic panel. It derives micState from whether the current user appears in
 * the member list and whether they are linking. The action button then applies, cancels an
 * application or leaves the link. The right title opens the four-person link dialog, and
 * confirming it, or clicking again as a guard who has seen it, goes through onLinkTipsConfirmed.
 * Applications pass the permission helper and LinkApplyCallback, and leaving passes a confirm
 * dialog and ConfirmCancelLinkListener.
 */
package com.za.youth.ui.live_voice.d;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.ui.live_video.dialog.ThreeLinkMicDialog;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.helper.LivePermissionHelper;
import com.za.youth.ui.live_voice.VoiceLiveActivity;
import com.za.youth.ui.live_voice.VoiceLiveViewerActivity;
import com.za.youth.user.UserInfoManager;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;

/**
 * 观众连线列表
 */

public class ViewerMicWindow extends BaseMicWindow implements View.OnClickListener {
    /**
     * Same object as the base activity, cast to the viewer type; it is assigned only after the
     * base constructor has run its refreshes.
     */
    VoiceLiveViewerActivity viewerActivity;
    /**
     * Analytics mode index: 0 for role 2, 1 for role 4, and left at 0 for any other role.
     */
    private int linkModeIndex;

    public ViewerMicWindow(@NonNull VoiceLiveActivity context, boolean guardMode) {
        super(context);
        this.viewerActivity = (VoiceLiveViewerActivity) context;
        this.guardMode = guardMode;
        setupLinkLabel();
        bindClickListener();
        // Passes -1, which matches no list index, as the selected position.
        refreshPosition(-1);
    }

    final void onLinkTipsConfirmed() {
        // When the user has not applied (2) or is applying (3), it applies again for the anchor
        // with link way "2". While linking (4), 1 or 2 linking members get a hint that four can
        // join, 3 get an already-four message, and other counts get nothing.
        if (micState == 2 || micState == 3) {
            applyLink(String.valueOf(viewerActivity.liveRoomInfo.stream.anchorId),
                    "2");
        } else if (micState == 4) {
            // 组队连麦进行时，更改连麦方式
            int number = countLinking();
            if (number == 1 || number == 2) {
                ToastUtils.show(getContext(), "可以开启四人连麦，快让房主邀请其他人上麦吧~");
            } else if (number == 3) {
                ToastUtils.show(getContext(), "现在已经是四人连麦啦~");
            }
        }
    }

    private void setupLinkLabel() {
        rightTitle.setText(getContext().getString(R.string.open_four_link_mic));
        rightTitle.setTextColor(getContext().getResources().getColor(R.color.color_9463F7));
        // The arrow icon is tinted to the title colour and given explicit bounds, which
        // setCompoundDrawables needs in order to draw it.
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_live_video_gift_receiver_arrow);
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, getContext().getResources().getColor(R.color.color_9463F7));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightTitle.setCompoundDrawables(null, null, drawable, null);
        rightTitle.setCompoundDrawablePadding(DimensionUtils.dpToPx(getContext(), 2));
        int role = viewerActivity.getRole();
        if (role == 2) {
            linkModeIndex = 0;
        } else if (viewerActivity.getRole() == 4) {
            linkModeIndex = 1;
        }
        // Exposure event, reported each time a viewer panel is built.
        AccessPointEvent.create()
                .setResourceKey("SFThreeLive")
                .setAccessPoint(1)
                .setAccessPointDesc("连麦面板三人连麦入口曝光")
                .setExtInt1(linkModeIndex)
                .setExtInt2(guardMode ? 1 : 0)     // 0-普通用户，1-卫士
                .setExtString2("2")
                .report();
    }

    private void bindClickListener() {
        ViewUtils.bindClick(rightTitle, this);
    }

    private void showFourLinkTips() {
        ThreeLinkMicDialog threeLinkMicDialog = new ThreeLinkMicDialog(getContext(), guardMode);
        threeLinkMicDialog.setGuardId(viewerActivity.roomId);
        threeLinkMicDialog.setLinkMicOpened(true);
        String playText = getContext().getString(R.string.four_link_mic_play);
        threeLinkMicDialog.setPlayText(playText);
        String tipsText = getContext().getString(R.string.four_link_mic_tips);
        threeLinkMicDialog.setTipsText(tipsText);
        String desTex1 = getContext().getString(R.string.four_link_mic_des1);
        threeLinkMicDialog.setDesc1Text(desTex1);
        String desText2 = getContext().getString(R.string.four_link_mic_des2);
        threeLinkMicDialog.setDesc2Text(desText2);
        if (guardMode) {
            String openMulti = getContext().getString(R.string.four_three_link_mic);
            threeLinkMicDialog.setOpenMultiText(openMulti);
        } else {
            String openMulti = getContext().getString(R.string.open_guard);
            threeLinkMicDialog.setOpenMultiText(openMulti);
        }
        threeLinkMicDialog.show();
        threeLinkMicDialog.setLinkMicCallback(new FourLinkTipsListener(ViewerMicWindow.this));
    }

    @Override
    protected void onActionButtonClick() {
        super.onActionButtonClick();
        // The anchor id is both the request target and the analytics content id; the user id is
        // needed only for the leave confirmation.
        String linkId = String.valueOf(viewerActivity.liveRoomInfo.stream.anchorId);
        String userId = String.valueOf(UserInfoManager.getInstance().getMemberId());
        // micState was last set by refreshContent from the member list.
        if (micState == 2) {
            // 申请连麦
            applyLink(linkId, "1");
            PageEvent.createClickEvent()
                    .setPageName("LiveHousePage")
                    .setElementName("LinkBoardBtnClick")
                    .setContentId(Long.valueOf(linkId))
                    .setOperType("ApplyLink")
                    .report();
        } else if (micState == 3) {
            // 取消连麦
            LinkMicRequests.cancelLinkMic(linkId, null, false, 1);
            PageEvent.createClickEvent()
                    .setPageName("LiveHousePage")
                    .setElementName("LinkBoardBtnClick")
                    .setContentId(Long.valueOf(linkId))
                    .setOperType("CancelApplyLink")
                    .report();
        } else if (micState == 4) {
            // 断开连麦
            dismiss();
            showCancelLinkConfirm(userId, linkId);
            PageEvent.createClickEvent()
                    .setPageName("LiveHousePage")
                    .setElementName("LinkBoardBtnClick")
                    .setContentId(Long.valueOf(linkId))
                    .setOperType("LeaveLink")
                    .report();
        }
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
        int count = getMemberCount();
        if (count == 0) {
            emptyText.setText(R.string.live_micwindow_content_viewer_none);
            emptyView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(emptyView, View.VISIBLE);
            contentList.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(contentList, View.INVISIBLE);
            actionButton.setText(R.string.live_micwindow_button_viewer_apply);
            micState = 2;
        } else {
            emptyView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(emptyView, View.INVISIBLE);
            contentList.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(contentList, View.VISIBLE);
            // 刷新按钮文字，如果处于连麦中，显示“断开”，如果未连麦且未申请，点击可以申请，如果申请中，点击可以取消
            String userId = String.valueOf(UserInfoManager.getInstance().getMemberId());
            for (ApplyMemberEntity entity : members) {
                if (entity.linkMicObjectID.equals(userId)) {
                    if (entity.isLinking) {
                        actionButton.setText(R.string.live_micwindow_button_viewer_disconnect);
                        micState = 4;
                    } else {
                        micState = 3;
                        micState = 3;
                        micState = 3;
                        actionButton.setText(R.string.live_micwindow_button_viewer_cancel);
                    }
                    return;
                }
            }
            // The user is not in the list, so the button offers to apply.
            micState = 2;
            actionButton.setText(R.string.live_micwindow_button_viewer_apply);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.live_window_title_right) {
            // Read before the flag is written below, so hasClicked reflects earlier clicks only.
            boolean hasClicked = SpUtils.getBoolean(App.getAppContext(),
                    "has_clicked_four_voice_link_mic_", false);
            // Non-guards get the dialog on every click; guards get it only on their first click,
            // and later clicks act directly.
            if (!guardMode || !hasClicked) {
                //  开通四人连麦入口
                showFourLinkTips();
            } else {
                onLinkTipsConfirmed();
            }
            // Set on every click, so a guard's next click skips the dialog; the event's extString1
            // is 1 on the first click and 0 afterwards.
            SpUtils.putBoolean(App.getAppContext(), "has_clicked_four_voice_link_mic_", true);
            // 用户点击三人连麦入口
            AccessPointEvent.create()
                    .setResourceKey("SFThreeLive")
                    .setAccessPoint(2)
                    .setAccessPointDesc("连麦面板三人连麦入口点击")
                    .setExtInt1(linkModeIndex)
                    .setExtInt2(guardMode ? 1 : 0)
                    .setExtString1(hasClicked ? String.valueOf(0) : String.valueOf(1))
                    .setExtString2("2")
                    .report();
        }
    }

    /**
     * 申请连麦
     */
    private void applyLink(String objectId, String linkWay) {
        // The permission check comes first, and LinkApplyCallback.onReady sends the request only
        // after it passes.
        LivePermissionHelper.checkLivePermission(activity,
                new LinkApplyCallback(ViewerMicWindow.this, objectId, linkWay),
                true);
    }

    /**
     * 显示取消连麦的最终确认弹窗
     */
    private void showCancelLinkConfirm(final String userId, final String linkWay) {
        AppCommonDialog dialog = AppCommonDialog.create(getContext());
        dialog.setContentText(getContext().getString(R.string.live_micwindow_cancel_link_confirm));
        dialog.setSureText(getContext().getString(R.string.live_micwindow_button_cancel_link_confirm_ok));
        dialog.setCancelText(getContext().getString(R.string.live_micwindow_button_cancel_link_confirm_cancel));
        // userId and linkWay reach ConfirmCancelLinkListener as its objectId and linkWay.
        dialog.setListener(new ConfirmCancelLinkListener(ViewerMicWindow.this, userId, linkWay));
        dialog.show();
    }

}
