/*
 * Runs once the link-mic permission check is ready. It reads the anchor's status from the viewer
 * activity, then either shows the no-queen-heart dialog or sends the apply request through
 * LinkMicRequests. The callback keeps the request's anchor, way and type, and passes a
 * WalletRedirectCallback built on itself so the response side can reach these values.
 */
package com.za.youth.ui.live_video.business;

import android.content.Context;

import com.za.youth.ui.live_video.business.room.AnchorInfo;
import com.za.youth.ui.live_video.helper.LivePermissionHelper;

/**
     * 检测线路权限回调
     */
     class LinkMicPermissionCallback implements LivePermissionHelper.PermissionCallback {
        final LiveActivity liveActivity;
        final LiveViewerActivity viewerActivity;
        /**
         * anchorID, linkMicWay and linkType are passed unchanged to applyForLinkMic.
         */
        final String anchorID;
        final String linkMicWay;
        final int linkType;

        LinkMicPermissionCallback(LiveActivity liveActivity, LiveViewerActivity viewerActivity, String anchorID, String linkMicWay, int linkType) {
            this.liveActivity = liveActivity;
            this.viewerActivity = viewerActivity;
            this.anchorID = anchorID;
            this.linkMicWay = linkMicWay;
            this.linkType = linkType;
        }

        /**
         * A known status that forbids linking calls showNoQueenHeartDialog(true) and stops; a
         * null status still sends the apply request.
         */
        @Override
        public void onReady(Context context) {
            AnchorInfo status = viewerActivity.getAnchorStatus();
            if (status != null && !status.canLinkMic) {
                viewerActivity.showNoQueenHeartDialog(true);
                return;
            }
            LinkMicRequests.applyForLinkMic(viewerActivity, anchorID, linkMicWay, linkType, new WalletRedirectCallback(this));
        }
    }
