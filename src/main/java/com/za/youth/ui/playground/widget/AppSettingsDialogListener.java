/*
 * Handles the two buttons of the prompt shown after a permission refusal. Cancel resumes the game
 * on the choose-game layout, reached through the callback's host. Confirm opens the system
 * app-details screen for this app.
 */
package com.za.youth.ui.playground.widget;

import android.content.Intent;
import android.net.Uri;

import com.za.youth.widget.AppCommonDialog;

class AppSettingsDialogListener implements AppCommonDialog.OnDialogClickListener {
   final ChooseGamePermissionCallback host;

   AppSettingsDialogListener(ChooseGamePermissionCallback callback) {
      this.host = callback;
   }

   @Override
   public void onCancelBtnClick() {
      this.host.host.resumeGame();
   }

   @Override
   public void onSureBtnClick() {
      Intent intent = new Intent();
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      // The data URI must read package:<package name> for the details screen to know which app to
      // show.
      intent.setData(Uri.parse("package:" + this.host.host.getContext().getPackageName()));
      this.host.host.getContext().startActivity(intent);
   }
}
