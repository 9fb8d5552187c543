/*
 * Confirmation listener whose sure button sends an end-link-mic request for the dialog's user,
 * anchor and seat, with the ids as strings; cancel does nothing.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.widget.AppCommonDialog;

class EndLinkMicConfirmListener implements AppCommonDialog.OnDialogClickListener {
    final LiveUserProfileDialog dialog;

    EndLinkMicConfirmListener(LiveUserProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSureBtnClick() {
        LinkMicRequests.endLinkMic(dialog.userId + "", dialog.anchorId + "", null, dialog.linkMicSeat);
    }

    @Override
    public void onCancelBtnClick() {
    }
}
