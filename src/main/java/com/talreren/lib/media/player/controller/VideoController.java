/*
 * Declares controller operations that match android.widget.MediaController: show, hide, anchoring,
 * enabling, timeout and binding to a MediaPlayerControl.
 */
package com.talreren.lib.media.player.controller;

import android.view.View;
import android.widget.MediaController;

public interface VideoController {

    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void setTimeout(int timeout);

    void show();

}
