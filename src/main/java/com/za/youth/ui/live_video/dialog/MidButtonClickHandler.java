/*
 * Debounced handler for the profile card's middle button, switching on the dialog's sendGiftMode.
 * In gift mode it closes the card through the callback and always logs a send-gift click.
 * Otherwise it invites the user to link mic, and logs the invite, only when link-mic is enabled.
 */
package com.za.youth.ui.live_video.dialog;

import android.view.View;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.util2.DebouncedClickListener;

class MidButtonClickHandler extends DebouncedClickListener {
    final LiveUserProfileDialog dialog;

    MidButtonClickHandler(LiveUserProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void onDebouncedClick(View v) {
        if (dialog.sendGiftMode) {
            // Without a callback the card stays open, though the click event is still sent.
            if (dialog.callback != null) {
                dialog.callback.onDismiss();
                dialog.unregisterAndDismiss();
            }

            PageEvent.createClickEvent().setPageName("LiveHousePage").setElementName("InfCardMidBtnClick").setOperType("SendGift").setReceiverId(dialog.userId).setContentId(dialog.anchorId).send();
        } else {
            if (dialog.isLinkMicEnabled()) {
                dialog.inviteLinkMic();

                AccessPointEvent.newInstance()
                        .setResourceKey("SFInvite")
                        .setAccessPoint(2)
                        .setAccessPointDesc("立即连麦按钮点击")
                        .setExtString1(dialog.userId + "")
                        .setExtString2(dialog.getSourceTag())
                        .send();
            }
        }
    }
}
