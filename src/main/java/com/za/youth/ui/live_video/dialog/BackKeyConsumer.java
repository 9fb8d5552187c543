/*
 * Consumes the back key for a dialog by returning true, so the dialog's default back handling is
 * skipped; all other keys pass through.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyConsumer implements DialogInterface.OnKeyListener {
  public static final BackKeyConsumer INSTANCE;

  static {
    INSTANCE =
        new BackKeyConsumer();
  }

  // 拦截返回键（keyCode 4）
  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    return keyCode == KeyEvent.KEYCODE_BACK;
  }

}
