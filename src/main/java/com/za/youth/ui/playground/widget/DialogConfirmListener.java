/*
 * When the inviter countdown dialog finishes, starts the match game on the match-success layout
 * that owns this listener.
 */
package com.za.youth.ui.playground.widget;

import com.za.youth.ui.live_video.dialog.InviterCountDownDialog;

class DialogConfirmListener implements InviterCountDownDialog.OnFinishListener {
   final PlayGroundMatchSuccessLayout host;

   DialogConfirmListener(PlayGroundMatchSuccessLayout host) {
      this.host = host;
   }

   @Override
   public void onFinish() {
      this.host.startMatchGame();
   }
}
