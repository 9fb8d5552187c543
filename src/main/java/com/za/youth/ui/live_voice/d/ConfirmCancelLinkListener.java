/*
 * Confirm-dialog listener for a viewer ending an active link: only the sure button acts, sending
 * an end-link request with the objectId and linkWay given by ViewerMicWindow.
 */
package com.za.youth.ui.live_voice.d;

import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.widget.AppCommonDialog;

/**
 * 确认取消连麦的回调
 */
class ConfirmCancelLinkListener implements AppCommonDialog.OnDialogClickListener {
    final ViewerMicWindow owner;
    final String objectId;
    final String linkWay;

    ConfirmCancelLinkListener(ViewerMicWindow owner, String objectId, String linkWay) {
        this.owner = owner;
        this.objectId = objectId;
        this.linkWay = linkWay;
    }

    @Override
    public void onCancelBtnClick() {

    }

    @Override
    public void onSureBtnClick() {
        // ViewerMicWindow passes the viewer's member id and the anchor id here.
        LinkMicRequests.endLinkMic(objectId, linkWay,
                null, 1);
    }
}
