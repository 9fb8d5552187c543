/*
 * Drives the anchor's side of the link-mic panel. Each data load picks one applicant and stores it
 * in linkState with a status code: the one set through bindApplyMember, else the head of the video
 * list, else the head of the voice list. It then labels the single button to match. A tap sends an
 * invite when nothing is selected, agrees to a waiting applicant within the seat limit, or asks
 * before removing a linked one. onLinkMicInfo handles a fetched link way by agreeing or asking for
 * confirmation.
 */
package com.za.youth.ui.live_video.linkmic;

import android.text.Html;

import androidx.annotation.NonNull;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.ui.live_video.business.LiveActivity;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.entity.LinkMicInfo;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.util.ToastUtils;

public class AnchorLinkMenu extends LinkMicDialog implements GiftCallback {
    /**
     * The applicant the button acts on, or null when there is none, in which case the button sends
     * an invite; rebuilt by onDataLoaded and bindApplyMember and cleared by show.
     */
    LinkState linkState;

    public AnchorLinkMenu(@NonNull LiveActivity context, int confMicWay) {
        super(context, confMicWay);
    }

    @Override protected void onLinkButtonClicked() {
        super.onLinkButtonClicked();
        // The id used for all analytics events below is the stream's member id, converted back to
        // a Long for each event.
        String roomId = String.valueOf(activity.liveRoomInfo.stream.memberId);
        if (linkState == null) {
            // With no selected applicant the panel closes and an invite goes out instead of an
            // agree or disconnect.
            dismiss();
            LinkMicRequests.sendInviteThrottled(activity);
            PageEvent.createClickEvent()
                .setPageName("LiveHousePage")
                .setElementName("LinkBoardBtnClick")
                .setContentId(Long.valueOf(roomId))
                .setOperType("InviteLink").send();
            // 主播没有连麦也没有人申连麦
            return;
        }
        switch (linkState.status) {
            case 3:// 房主同意视频连麦申请
            case 5:// 房主同意语音连麦申请
                // The default seat limit of 2 applies to video; the voice branch below replaces
                // it.
                int count = 2;
                if (linkState.seatType == 1) {
                    // 如果是语音，由主播设定语音显示人数
                    count = micStatus;
                }

                // Counted in the selected applicant's own seat type, so for video it equals
                // countLinking(0).
                int memberCount = countLinking(linkState.seatType);
                // For voice this first test already takes every count at or above the limit, so
                // voice reaches only the toast or the agree path; e.g. a limit of 3 with 3 linking
                // shows the seats-full toast.
                if (linkState.seatType == 1 && memberCount >= count) {
                    ToastUtils.showToast(getContext(), "语音连麦席满了，要先踢下1个人哦~");
                } else if (memberCount <= count) {
                    // If the first video entry is already linking, the link way is fetched with
                    // this menu as the callback instead of agreeing; otherwise the panel closes
                    // and the agree is sent at once with way "1".
                    if (linkState.seatType == 0 && videoApplyList.size() > 0
                        && videoApplyList.get(0).isLinking) {
                        LinkMicRequests.fetchAgreeLinkMicWay(this, linkState.objectId);
                    } else {
                        dismiss();
                        LinkMicRequests.agreeLinkMic(activity, linkState.objectId, "1",
                            linkState.seatType,
                            new LiveActionListener(this, memberCount));
                    }
                    PageEvent.createClickEvent()
                        .setPageName("LiveHousePage")
                        .setElementName("LinkBoardBtnClick")
                        .setContentId(Long.valueOf(roomId))
                        .setOperType("DecideLink").send();
                    PageEvent.createResultEvent()
                        .setPageName("LiveHousePage")
                        .setElementName("LinkSuccess")
                        .setContentId(Long.valueOf(roomId))
                        .setReceiverId(Long.valueOf(linkState.objectId)).send();
                } else if (linkState.seatType == 0 && countLinking(0) == 3) {
                    // Only video gets here: e.g. limit 2 with 3 already linking fails both earlier
                    // tests and shows the four-linking toast, while 4 or more linking shows
                    // nothing.
                    ToastUtils.showToast(getContext(),
                        getContext().getString(R.string.four_linking_mic_now));
                }
                break;
            case 6:// 房主点击下麦
            case 4:// 房主点击下麦
                // The disconnect itself is sent from ConfirmDialogListener only if the anchor
                // confirms; the click event is logged either way.
                showDisconnectConfirm(roomId, linkState);
                PageEvent.createClickEvent()
                    .setPageName("LiveHousePage")
                    .setElementName("LinkBoardBtnClick")
                    .setContentId(Long.valueOf(roomId))
                    .setOperType("GetOutLink").send();
                break;
        }
    }

    @Override public void notifyAdapters() {
        super.notifyAdapters();

        // With a total count of zero only the empty text changes; the waiting counts keep their
        // previous text.
        if (getTotalCount() == 0) {
            videoEmptyText.setText(R.string.live_micwindow_content_anchor_none);
            return;
        }
        // Waiting count is listed entries minus those already linking, floored at 0; e.g. 5 video
        // entries with 2 linking shows 3.
        int videoNetCount = videoApplyList.size() - countLinking(0);
        if (videoNetCount < 0) videoNetCount = 0;
        String videoText = String.format(
                App.instance.getString(R.string.live_micwindow_title_count_normal), videoNetCount);
        videoTitleRight.setText(Html.fromHtml(videoText));

        int audioNetCount = audioApplyList.size() - countLinking(1);
        if (audioNetCount < 0) audioNetCount = 0;
        String audioText = String.format(
                App.instance.getString(R.string.live_micwindow_title_count_normal), audioNetCount);
        audioTitleRight.setText(Html.fromHtml(audioText));

        videoEmptyText.setText(R.string.live_micwindow_content_anchor_none);
    }

    // data model loaded, this gives chance for sub-classes to control behavior
    @Override public void onDataLoaded() {

        // notifyLinkState gets type 2 here, outside the 0 for video and 1 for voice used elsewhere
        // in this class.
        if (getTotalCount() == 0) {
            linkState = null;
            videoButton.setText(R.string.live_micwindow_button_anchor_none);
            notifyLinkState(0, 2);
            return;
        }

        int scrollPosition = 0;
        int linkType = -1;
        // Re-find the previous selection by id, video list first, refreshing its status and index
        // from the new data.
        if (linkState != null) {
            // 进行ID调整
            for (int i = 0; i < videoApplyList.size(); i++) {
                ApplyMemberEntity member = videoApplyList.get(i);
                if (member.linkMicObjectID.equals(linkState.objectId)) {
                    linkState.status = member.isLinking ? 4 : 3;
                    linkType = 0;
                    scrollPosition = i;
                    break;
                }
            }

            if (linkType < 0)
                for (int i = 0; i < audioApplyList.size(); i++) {
                    ApplyMemberEntity member = audioApplyList.get(i);
                    if (member.linkMicObjectID.equals(linkState.objectId)) {
                        linkState.status = member.isLinking ? 6 : 5;
                        linkType = 1;
                        scrollPosition = i;
                        break;
                    }
                }

            // The selection is no longer in either list, so it is dropped and a new one is picked
            // below.
            if (linkType < 0) {
                linkState = null;
            }
        }

        // 保持上一次选中的请求
        if (linkState != null && linkState.applied) {

        } else {
            // Reached unless the selection was applied and is still listed, in which case it keeps
            // its status and index; here the scroll position resets to the top.
            scrollPosition = 0;

            ApplyMemberEntity member = null;
            if (linkType < 0) {
                // 选取第一个，优先取视频
                if (videoApplyList.size() > 0) {
                    linkType = 0;
                    member = videoApplyList.get(linkType);
                } else if (audioApplyList.size() > 0) {
                    linkType = 1;
                    member = audioApplyList.get(0);
                }
            } else {
                // Found but not applied: the head of the same list wins, e.g. a voice applicant at
                // index 2 gives way to voice index 0.
                member = linkType == 1 ? audioApplyList.get(0) : videoApplyList.get(0);
            }

            // Reached only when getTotalCount is nonzero but both lists are empty; returns without
            // updating the button or calling notifyLinkState.
            if (member == null) {
                return;
            }

            // A fresh state always has applied and guard false, so the next reload may replace it.
            linkState = new LinkState();
            linkState.member = member;
            linkState.objectId = member.linkMicObjectID;
            if (linkType == 1) {
                linkState.status = member.isLinking ? 6 : 5;
            } else {
                linkState.status = member.isLinking ? 4 : 3;
            }
            linkState.seatType = linkType;
        }

        // Waiting statuses 3 and 5 label the button as agree, and linking statuses 4 and 6 as
        // remove.
        switch (linkState.status) {
            case 3:// 房主点击申请
                videoButton.setText(R.string.live_micwindow_button_anchor_agree);
                break;
            case 4:// 房主点击下麦
                videoButton.setText(R.string.live_micwindow_button_anchor_remove);
                break;
            case 5:// 房主点击同意申连麦
                videoButton.setText(R.string.live_micwindow_button_anchor_agree);
                break;
            case 6:// 房主点击下麦
                videoButton.setText(R.string.live_micwindow_button_anchor_remove);
                break;
        }

        notifyLinkState(scrollPosition, linkType);
    }

    @Override public void show() {
        super.show();
        linkState = null;//主播每次打开连麦面板时，都清空LinkState，然后看有没有人申请
        updateApplyButton(false);
        onDataLoaded();
    }

    @Override protected void refreshMicLayout() {
        super.refreshMicLayout();
        updateApplyButton(false);
    }

    @Override public void onLinkMicInfo(LinkMicInfo info) {
        if (info == null) {
            // Needs linkState and a non-empty video list; nothing happens when either the first
            // video applicant or the selection is a guard.
            if (!videoApplyList.get(0).isGuard() && !linkState.guard) {
                // e.g. exactly 1 video link opens the confirm dialog, 2 or 3 show the three- or
                // four-linking toast, and 0 or 4 and up show the no-empty-seat toast.
                if (countLinking(0) == 1) {
                    showLinkConfirm(linkState);
                } else if (countLinking(0) == 2) {
                    ToastUtils.showToast(getContext(),
                        getContext().getString(R.string.three_linking_mic_now));
                } else if (countLinking(0) == 3) {
                    ToastUtils.showToast(getContext(),
                        getContext().getString(R.string.four_linking_mic_now));
                } else {
                    ToastUtils.showToast(getContext(),
                        getContext().getString(R.string.voice_seat_no_empty));
                }
            }
            return;
        }

        final int count = countLinking(0);
        switch (info.linkMicWay) {
            // Way 2 closes the panel and agrees directly with way "2"; way 1 runs the same count
            // ladder as a null answer but without the guard check; other ways do nothing.
            case 2:
                dismiss();
                LinkMicRequests.agreeLinkMic(activity, linkState.objectId, "2", linkState.seatType,
                    new InviteActionListener(this, count));
                break;
            case 1:
                if (count == 1) {
                    showLinkConfirm(linkState);
                } else if (count == 2) {
                    ToastUtils.showToast(getContext(),
                        getContext().getString(R.string.three_linking_mic_now));
                } else if (count == 3) {
                    ToastUtils.showToast(getContext(),
                        getContext().getString(R.string.four_linking_mic_now));
                } else {
                    ToastUtils.showToast(getContext(),
                        getContext().getString(R.string.voice_seat_no_empty));
                }
                break;
        }
    }

    @Override
    public void bindApplyMember(ApplyMemberEntity memberEntity, int i) {
        super.bindApplyMember(memberEntity, i);

        // A member bound through this call becomes an applied selection, so onDataLoaded keeps it
        // across reloads; i is the seat type, 1 for voice and otherwise video.
        linkState = new LinkState();
        linkState.member = memberEntity;
        linkState.objectId = memberEntity.linkMicObjectID;
        if (i == 1) {
            linkState.status = memberEntity.isLinking ? 6 : 5;
        } else {
            linkState.status = memberEntity.isLinking ? 4 : 3;
        }
        linkState.applied = true;
        linkState.guard = memberEntity.isGuard();
        linkState.seatType = i;

        onDataLoaded();
    }

    private void showDisconnectConfirm(final String roomId, final LinkState linkState) {
        AppCommonDialog dialog = AppCommonDialog.create(getContext());
        dialog.setContentText(getContext().getString(R.string.live_micwindow_dis_confirm));
        dialog.setListener(new ConfirmDialogListener(this, linkState, roomId));
        dialog.show();
    }

    private void showLinkConfirm(LinkState linkState) {
        String message = activity.getString(R.string.live_micwindow_link_confirm);
        AppCommonDialog dialog = AppCommonDialog.create(getContext());
        dialog.setContentText(message);
        dialog.setListener(new ConfirmSureListener(this, linkState));
        dialog.show();
    }

    final void onSeatChanged(int i, int s) {
    }

    @Override public com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider() {
        return null;
    }

    /**
     * Status encodes seat and stage: 3 video waiting, 4 video linking, 5 voice waiting, 6 voice
     * linking.
     */
    class LinkState {
        public ApplyMemberEntity member;
        public String objectId;
        public boolean applied;
        public boolean guard;
        public int seatType; // 0 视频，1 语音
        public int status; // 3,4,5,6

        private LinkState() {
        }
    }
}
