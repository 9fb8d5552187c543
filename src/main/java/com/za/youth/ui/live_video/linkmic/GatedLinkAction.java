/*
 * Permission callback holding one link request's arguments. onReady forwards them unchanged to
 * applyForLinkMic, using the owner menu's activity rather than the context it is given.
 * ViewerLinkMenu.requestLink creates it for the multi-link apply, whose arguments are action "2"
 * and seat 0.
 */
package com.za.youth.ui.live_video.linkmic;

import android.content.Context;

import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.ui.live_video.helper.LivePermissionHelper;

/**
 * Sends applyForLinkMic only after the permission check reports ready, using the arguments captured
 * at construction.
 */
class GatedLinkAction implements LivePermissionHelper.PermissionCallback {
    final ViewerLinkMenu owner;
    final String targetId;
    final String actionType;
    final int seat;
    final LinkMicRequests.ApplyCallback callback;

    GatedLinkAction(ViewerLinkMenu ownerIn, String targetIn, String actionIn, int seatIn, LinkMicRequests.ApplyCallback callbackIn) {
        owner = ownerIn;
        targetId = targetIn;
        actionType = actionIn;
        seat = seatIn;
        callback = callbackIn;
    }

    @Override
    public void onReady(Context context) {
        LinkMicRequests.applyForLinkMic(owner.activity, targetId, actionType, seat, callback);
    }
}
