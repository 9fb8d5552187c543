/*
 * Reacts to the result of a permission request made for the choose-game layout. When the
 * permission is granted, it resumes that layout's game. When the settings prompt is requested, it
 * shows a warning dialog whose buttons are handled by AppSettingsDialogListener, which reaches
 * back to the same layout through this object.
 */
package com.za.youth.ui.playground.widget;

import android.content.Context;

import com.za.youth.R;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;
import com.za.youth.widget.AppCommonDialog;

class ChooseGamePermissionCallback extends LiveRoomEntry.PermissionResultHandler {
   final PlayGroundChooseGameLayout host;

   ChooseGamePermissionCallback(PlayGroundChooseGameLayout host) {
      this.host = host;
   }

   @Override
   public void onGranted(Context context) {
      this.host.resumeGame();
   }

   @Override
   public void showSettingsDialog(Context context, boolean neverCheck) {
      AppCommonDialog dialog = AppCommonDialog.create(context);
      dialog.setContentText(context.getString(R.string.goto_setting_secret_chat));
      dialog.setTitleText(context.getString(R.string.warn_tips));
      dialog.setListener(new AppSettingsDialogListener(this));
      dialog.show();
   }
}
