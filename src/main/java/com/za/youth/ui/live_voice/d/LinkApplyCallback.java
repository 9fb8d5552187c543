/*
 * Runs once the live permission check passes and submits the viewer's link-mic application, unless
 * the anchor info says linking is closed.
 */
package com.za.youth.ui.live_voice.d;

import android.content.Context;

import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.ui.live_video.business.room.AnchorInfo;
import com.za.youth.ui.live_video.helper.LivePermissionHelper;
import com.za.youth.ui.live_video.linkmic.BaseCallback;

/**
 * 提交连麦请求的权限回调
 */
class LinkApplyCallback implements LivePermissionHelper.PermissionCallback {
    final ViewerMicWindow owner;
    final String objectId;
    final String linkWay;

    LinkApplyCallback(ViewerMicWindow owner, String objectId, String linkWay) {
        this.owner = owner;
        this.objectId = objectId;
        this.linkWay = linkWay;
    }

    @Override
    public void onReady(Context context) {
        // Missing anchor info does not block the request; only anchor info with canLinkMic false
        // shows the no-queen-heart dialog and stops.
        AnchorInfo anchor = owner.viewerActivity.getQueenInfo();
        if (anchor != null && !anchor.canLinkMic) {
            owner.viewerActivity.showNoQueenHeartDialog(true);
            return;
        }
        // The owner's activity is cast to BaseCallback to receive the result, and no ApplyCallback
        // is passed.
        LinkMicRequests.applyForLinkMic((BaseCallback) owner.activity, objectId, linkWay, 1,
                (LinkMicRequests.ApplyCallback) null);
    }
}
