/*
 * Handles the exit confirmation during a match: confirm leaves the game and then the current room,
 * and cancel does nothing.
 */
package com.za.youth.ui.playground.widget;

import com.za.youth.widget.AppCommonDialog;

class MatchExitDialogListener implements AppCommonDialog.OnDialogClickListener {
   final PlayGroundMatchSuccessLayout host;

   MatchExitDialogListener(PlayGroundMatchSuccessLayout host) {
      this.host = host;
   }

   @Override
   public void onSureBtnClick() {
      this.host.leaveGame();
      this.host.presenter.leaveRoom(String.valueOf(this.host.sceneCourier.getRoomId()));
   }

   @Override
   public void onCancelBtnClick() {
   }
}
