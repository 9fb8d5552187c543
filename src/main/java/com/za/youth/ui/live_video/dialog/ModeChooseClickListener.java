/*
 * Listener for the KTV mode-choice prompt. The sure button only hides the lyric window, leaving
 * playback running. Cancel stops playback, tells the callback the music ended and dismisses the
 * window. Each path logs which choice was made.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.live_video.ktv.KtvSongManager;
import com.za.youth.widget.AppCommonDialog;

class ModeChooseClickListener implements AppCommonDialog.OnDialogClickListener {
    final KtvLrcWindow dialog;

    ModeChooseClickListener(KtvLrcWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSureBtnClick() {
        dialog.hideWindow();
        PageEvent.createClickEvent().setPageName("LiveHousePage").setElementName("ModeChooseClick").setSource("PlayBack").setReceiverId(dialog.anchorId).send();
    }

    @Override
    public void onCancelBtnClick() {
        // Playback stops even when no callback is set.
        KtvSongManager.getInstance().stopPlayback(true);
        if (dialog.callback != null) {
            dialog.callback.onMusicEnd();
        }
        PageEvent.createClickEvent().setPageName("LiveHousePage").setElementName("ModeChooseClick").setSource("CloseUp").setReceiverId(dialog.anchorId).send();
        dialog.dismiss();
    }
}
