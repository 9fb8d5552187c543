/*
 * Handles the server reply to an invite shown in an InviteWidgetLayout. On success, it builds an
 * ApplyMemberEntity from the invite message and posts it, wrapped, on the default EventBus. On
 * failure, the error code decides what happens: one code is ignored, one opens the wealth level
 * dialog, and all others send an access point event. A toast of the message comes before that
 * event only when the message is non-empty and the code is not the one that logs silently.
 */
package com.za.youth.widget;

import android.text.TextUtils;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.ui.live_video.dialog.LiveUserProfileDialog;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.entity.ApplyMemberWrapper;
import com.za.youth.ui.live_video.entity.FashionFileEntity;
import com.za.youth.ui.live_video.im.live_bean.LiveInviteMsg;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;

class InviteCallback extends ResponseCallback<ApiResponse<FashionFileEntity>> {
    final LiveInviteMsg inviteMsg;
    final InviteWidgetLayout inviteLayout;

    @Override
    public void onSuccess(ApiResponse<FashionFileEntity> apiResponse) {
        ApplyMemberEntity memberEntity = new ApplyMemberEntity();
        memberEntity.linkMicName = this.inviteMsg.nickname;
        memberEntity.linkMicAvatarURL = this.inviteMsg.avatarURL;
        // The numeric object id is passed on as a string.
        memberEntity.linkMicObjectID = String.valueOf(this.inviteMsg.objectID);
        // When the response has no data, fashionFile stays unset, while the name, avatar and id
        // still come from the invite message.
        if (apiResponse.data != null) {
            memberEntity.fashionFile = apiResponse.data.fashionFile;
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new ApplyMemberWrapper(memberEntity));
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        // This code returns with no toast, dialog or event.
        if (!TextUtils.isEmpty(errorCode) && errorCode.equals("-10510402")) {
            return;
        }
        if ("-10510431".equals(errorCode)) {
            LinkMicRequests.showWealthLevelDialog(errorMsg, this.inviteLayout.getContext());
        } else if (StringUtils2.isEmpty(errorMsg) || "-10510417".equals(errorCode)) {
            AccessPointEvent.newInstance()
                    .setResourceKey("SFInvite")
                    .setAccessPoint(3).setAccessPointDesc("点击立即连麦按钮后提示")
                    .setExtInt1(LiveUserProfileDialog.colorToIndex(errorCode))
                    .setExtString2(this.inviteLayout.getSourceType())
                    .send();
        } else {
            // Shows the toast 150dp below center, converted to pixels for this device, and then
            // sends the same event as the branch above.
            CoolToast.show(inviteLayout.getContext(), errorMsg, 0, DimensionUtils.dpToPx(this.inviteLayout.getContext(), 150F));

            AccessPointEvent.newInstance()
                    .setResourceKey("SFInvite")
                    .setAccessPoint(3).setAccessPointDesc("点击立即连麦按钮后提示")
                    .setExtInt1(LiveUserProfileDialog.colorToIndex(errorCode))
                    .setExtString2(this.inviteLayout.getSourceType())
                    .send();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    InviteCallback(InviteWidgetLayout inviteWidgetLayout, LiveInviteMsg liveInviteMsg) {
        this.inviteLayout = inviteWidgetLayout;
        this.inviteMsg = liveInviteMsg;
    }
}
