package com.za.youth.ui.live_video.linkmic;

import android.content.Context;

import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.ui.live_video.helper.LivePermissionHelper;
import com.za.youth.user.UserInfoManager;

/**
 * Runs once the live permission check is ready. A video apply (type 0) with the user's gift switch
 * on goes out as a link request whose answer callback does not get (the server's applyForLinkMic
 * is the only link request there is); everything else goes with callback.
 */
class GatedGiftApplyAction implements LivePermissionHelper.PermissionCallback {
    final ViewerLinkMenu owner;
    final int type;
    final String targetId;
    final String actionType;
    final LinkMicRequests.ApplyCallback callback;

    GatedGiftApplyAction(ViewerLinkMenu ownerIn, int typeIn, String targetIn, String actionIn, LinkMicRequests.ApplyCallback callbackIn) {
        owner = ownerIn;
        type = typeIn;
        targetId = targetIn;
        actionType = actionIn;
        callback = callbackIn;
    }

    @Override
    public void onReady(Context context) {
        if (type == 0 && UserInfoManager.getInstance().getUser().linkMicGiftSwitch) {
            LinkMicRequests.applyForLinkMic(owner.activity, targetId, actionType, type, null);
        } else {
            LinkMicRequests.applyForLinkMic(owner.activity, targetId, actionType, type, callback);
        }
    }
}
