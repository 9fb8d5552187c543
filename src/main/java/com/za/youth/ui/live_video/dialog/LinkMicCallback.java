/*
 * Handles the reply to a link-mic request made from LiveUserProfileDialog. On success it closes
 * the dialog and, if a profile is loaded, posts an ApplyMemberWrapper on the default EventBus.
 * That wrapper carries the profile's nickname, avatar, id and any fashion file from the reply. On
 * failure it branches on the error code: it may stop silently, open a wealth-level dialog, or show
 * a toast and commit an access-point event.
 */
package com.za.youth.ui.live_video.dialog;

import android.text.TextUtils;
import android.widget.Toast;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.entity.ApplyMemberWrapper;
import com.za.youth.ui.live_video.entity.FashionFileEntity;
import com.za.youth.widget.CoolToast;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;

import org.greenrobot.eventbus.EventBus;

class LinkMicCallback extends ResponseCallback<ApiResponse<FashionFileEntity>> {

    final LiveUserProfileDialog owner;

    LinkMicCallback(LiveUserProfileDialog dialog) {
        super();
        owner = dialog;
    }

    @Override
    public void onSuccess(ApiResponse<FashionFileEntity> response) {
        // Dismissal comes before the profile check, so the dialog closes even when nothing is
        // posted.
        owner.unregisterAndDismiss();
        if (owner.userProfile == null)
            return;
        ApplyMemberEntity applyMemberEntity = new ApplyMemberEntity();
        applyMemberEntity.linkMicName = owner.userProfile.nickname;
        applyMemberEntity.linkMicAvatarURL = owner.userProfile.avatarURL;
        // The numeric objectID is sent as text, e.g. 12345 becomes "12345".
        applyMemberEntity.linkMicObjectID = String.valueOf(owner.userProfile.objectID);
        if (response.data != null) {
            applyMemberEntity.fashionFile = response.data.fashionFile;
        }
        EventBus.getDefault().post(new ApplyMemberWrapper(applyMemberEntity));
    }

    @Override
    public void onFailure(String code, String msg) {

        // For this code, handling ends here with no toast and no access-point event.
        if (!TextUtils.isEmpty(code) && code.equals("-10510402")) {
            return;
        }

        // For this code, the server message goes to the wealth-level dialog, and no event is
        // logged.
        if ("-10510431".equals(code)) {
            LinkMicRequests.showWealthLevelDialog(msg, owner.getContext());
            return;
        }

        // A blank msg, or this code, suppresses the toast, but the event below is still committed;
        // the toast is given 150dp converted to pixels.
        if (!StringUtils2.isBlank(msg) && !"-10510417".equals(code)) {
            CoolToast.show(owner.getContext(), msg, Toast.LENGTH_SHORT,
                    DimensionUtils.dpToPx(owner.getContext(), 150.0F));
        }

        // Every failure that reaches this point is logged with the code passed through
        // colorToIndex and the dialog's source tag.
        AccessPointEvent.newInstance()
                .setResourceKey("SFInvite")
                .setAccessPoint(3)
                .setAccessPointDesc("点击立即连麦按钮后提示")
                .setExtInt1(LiveUserProfileDialog.colorToIndex(code))
                .setExtString2(owner.getSourceTag())
                .commit();
    }

    /**
     * Only delegates to the base handler, so no access-point event is committed for thrown errors.
     */
    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }
}
