/*
 * Drives the anchor's link-mic panel. It tracks one selected applicant in a SeatState, keeps that
 * selection in step with the shared member list, and turns the action button into invite, agree or
 * remove. refreshButton picks the selection: a member chosen through bindApplyMember, or else the
 * first member. onActionButtonClick then acts on that seat's state. With two members already
 * linking, agreeing waits on an asynchronous link-way lookup whose answer arrives in
 * onLinkMicInfo, and removals go through a confirm dialog handled by ConfirmDisconnectListener.
 */
package com.za.youth.ui.live_voice.d;

import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.entity.LinkMicInfo;
import com.za.youth.ui.live_video.linkmic.GiftCallback;
import com.za.youth.ui.live_voice.VoiceLiveActivity;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.util.ToastUtils;

/**
 * 房主连线列表
 */

public class AnchorMicWindow extends BaseMicWindow implements GiftCallback {
    /**
     * Field initializers run after the base constructor returns, so this holds the activity the
     * base class stored; it is still null while the base constructor runs the overridden refresh
     * methods.
     */
    private VoiceLiveActivity voiceActivity = activity;
    /**
     * Currently chosen applicant; null means nothing is chosen, which makes the action button send
     * an invite instead.
     */
    private SeatState selectedSeat;

    public AnchorMicWindow(@NonNull VoiceLiveActivity context) {
        super(context);
    }

    /**
     * Answer to fetchAgreeLinkMicWay. A null answer shows the no-empty-seat toast unless the first
     * member or the selected seat is a guard. Way 1 shows the same toast, way 2 closes the panel
     * and agrees with link way "2", and any other value does nothing.
     */
    @Override
    public void onLinkMicInfo(LinkMicInfo linkEntity) {
        if (linkEntity == null) {
            if (!members.get(0).isGuard() && !selectedSeat.isGuard) {
                ToastUtils.show(getContext(), getContext().getString(R.string.voice_seat_no_empty));
            }
            return;
        }
        int linkWay = linkEntity.linkMicWay;
        if (linkWay == 1) {
            ToastUtils.show(getContext(), getContext().getString(R.string.voice_seat_no_empty));
        } else if (linkWay == 2) {
            dismiss();
            LinkMicRequests.agreeLinkMicIfAllowed(voiceActivity, selectedSeat.objectId, "2",
                    1 );
        }
    }

    @Override
    protected void onActionButtonClick() {
        super.onActionButtonClick();
        // The anchor's own member id, used as the content id of every analytics event below.
        String linkId = String.valueOf(voiceActivity.liveRoomInfo.stream.memberId);
        if (selectedSeat == null) {
            // 未选中任何人，弹出连线列表
            dismiss();
            LinkMicRequests.sendInviteThrottled(activity);
            PageEvent.createClickEvent()
                    .setPageName("LiveHousePage")
                    .setElementName("LinkBoardBtnClick")
                    .setContentId(Long.valueOf(linkId))
                    .setOperType("InviteLink")
                    .report();
            return;
        }
        int state = selectedSeat.state;
        // State 3 is a waiting applicant, and the number already linking picks the path. With 0 or
        // 1 linking it agrees at once with link way "1". With 2 it asks the server which way to
        // use and continues in onLinkMicInfo. With 3 it only shows the full-room toast, and with
        // more it does nothing.
        if (state == 3) {
            // 邀请或同意连麦
            if (countLinking() <= 1) {
                dismiss();
                LinkMicRequests.agreeLinkMicIfAllowed(voiceActivity,
                        selectedSeat.objectId, "1", 1);
            } else if (countLinking() == 2) {
                LinkMicRequests.fetchAgreeLinkMicWay(this, selectedSeat.objectId);
            } else if (countLinking() == 3) {
                ToastUtils.show(getContext(), getContext().getString(R.string.four_linking_mic_now));
            }
            PageEvent.createClickEvent()
                    .setPageName("LiveHousePage")
                    .setElementName("LinkBoardBtnClick")
                    .setContentId(Long.valueOf(linkId))
                    .setOperType("DecideLink")
                    .report();
            // Reported on every state-3 click, whichever branch above ran.
            PageEvent.createResultEvent()
                    .setPageName("LiveHousePage")
                    .setElementName("LinkSuccess")
                    .setContentId(Long.valueOf(linkId))
                    .setReceiverId(Long.valueOf(selectedSeat.objectId))
                    .report();
        } else if (state == 4) {
            // State 4 is a linked member, and removing them needs confirmation before any request
            // is sent.
            showDisconnectConfirm(linkId, selectedSeat);
            PageEvent.createClickEvent()
                    .setPageName("LiveHousePage")
                    .setElementName("LinkBoardBtnClick")
                    .setContentId(Long.valueOf(linkId))
                    .setOperType("GetOutLink")
                    .report();
        }
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
        int count = getMemberCount();
        // With no members the title and list are hidden and the empty view is shown; otherwise the
        // title counts members not yet linking.
        if (count == 0) {
            rightTitle.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(rightTitle, View.INVISIBLE);
            contentList.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(contentList, View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(emptyView, View.VISIBLE);
            emptyText.setText(R.string.live_micwindow_content_anchor_none);
        } else {
            int applyCount = members.size();
            int linking = countLinking();
            // Example: 5 members with 2 linking puts 3 in the title; the clamp keeps a negative
            // difference out of the title.
            int notLinking = applyCount - linking;
            if (notLinking < 0) {
                notLinking = 0;
            }

            String title = String.format(App.instance.getString(R.string.live_micwindow_title_count_normal), notLinking);
            rightTitle.setText(Html.fromHtml(title));
            rightTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rightTitle, View.VISIBLE);

            contentList.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(contentList, View.VISIBLE);

            emptyText.setText(R.string.live_micwindow_content_anchor_none);
            emptyView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(emptyView, View.INVISIBLE);
        }

    }

    /**
     * 刷新按钮（刷新状态）
     */
    @Override
    public void refreshButton() {
        // An empty list clears the selection and shows the invite label.
        int count = getMemberCount();
        if (count == 0) {
            selectedSeat = null;
            actionButton.setText(R.string.live_micwindow_button_anchor_none);
            refreshPosition(0);
            return;
        }
        // Looks the selected seat up by objectId in the current list. If it is found, its state is
        // refreshed from isLinking; otherwise the selection is dropped.
        int position = 0;
        boolean positionFound = false;
        if (selectedSeat != null) {
            for (int i = 0; i < count; ++i) {
                ApplyMemberEntity member = members.get(i);
                if (member.linkMicObjectID.equals(selectedSeat.objectId)) {
                    selectedSeat.state = member.isLinking ? 4 : 3;
                    positionFound = true;
                    position = i;
                    break;
                }
            }

            if (!positionFound) {
                selectedSeat = null;
            }
        }
        // 未找到被选中的人或者未选中任何人，默认选中第一个人
        if (selectedSeat == null || !selectedSeat.confirmed) {
            position = 0;
            ApplyMemberEntity memberEntity = members.get(0);
            selectedSeat = new SeatState();
            selectedSeat.member = memberEntity;
            selectedSeat.objectId = memberEntity.linkMicObjectID;
            selectedSeat.state = memberEntity.isLinking ? 4 : 3;
        }
        // 刷新按钮文字
        int state = selectedSeat.state;
        // The label follows the seat state: agree for a waiting member, remove for a linking one.
        if (state == 3) {
            actionButton.setText(R.string.live_micwindow_button_anchor_agree);
        } else if (state == 4) {
            actionButton.setText(R.string.live_micwindow_button_anchor_remove);
        }
        refreshPosition(position);
    }

    @Override
    public void show() {
        super.show();
        // Clearing first makes each opening start from the first member rather than from an
        // earlier tap.
        this.selectedSeat = null;
        refreshButton();
    }

    @Override
    public void bindApplyMember(ApplyMemberEntity memberEntity, int position) {
        super.bindApplyMember(memberEntity, position);
        // A member picked through the adapter becomes a confirmed selection, so later refreshes
        // keep it as long as it stays in the list.
        this.selectedSeat = new SeatState();
        selectedSeat.member = memberEntity;
        selectedSeat.objectId = memberEntity.linkMicObjectID;
        selectedSeat.state = memberEntity.isLinking ? 4 : 3;
        selectedSeat.confirmed = true;
        selectedSeat.isGuard = memberEntity.isGuard;
        refreshButton();
    }

    /**
     * 弹窗确认断开连麦
     */
    private void showDisconnectConfirm(final String linkId, SeatState seatState) {
        // The listener receives the seat and the anchor id; only its sure button sends the end
        // request.
        AppCommonDialog dialog = AppCommonDialog.create(getContext());
        dialog.setContentText(getContext().getString(R.string.live_micwindow_dis_confirm));
        dialog.setListener(new ConfirmDisconnectListener(AnchorMicWindow.this, seatState, linkId));
        dialog.show();
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider() {
        return null;
    }

    /**
     * Snapshot of the selected applicant. state is derived from isLinking (4 linking, 3 waiting),
     * and confirmed marks a selection made through bindApplyMember.
     */
    class SeatState {
        public ApplyMemberEntity member;
        // 3：等待连麦，4：连麦中
        public int state;
        public boolean isGuard;
        public String objectId;
        public boolean confirmed;

        private SeatState() {}
    }

}
