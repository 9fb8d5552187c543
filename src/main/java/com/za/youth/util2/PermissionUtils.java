/*
 * Static checks and dialogs for camera and microphone access. From Android 6.0 the runtime
 * permission state is asked through ZAPermission. On older versions, LiveRoomEntry's availability
 * checks decide instead.
 */
package com.za.youth.util2;

import android.content.Context;
import android.os.Build;

import androidx.annotation.StringRes;

import com.za.youth.R;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.permission.lib.ZAPermission;

/**
 * 权限校验的工具类，仅仅使用静态方法，不做保留
 */
public class PermissionUtils {

  public static boolean hasCameraPermission(Context context) {
    if (isRuntimePermissionSupported()) {
      return ZAPermission
          .hasPermissions(context, android.Manifest.permission.CAMERA);
    } else {
      return LiveRoomEntry.isCameraAvailable();
    }
  }

  /**
   * The microphone is checked first; when it is missing, the camera check is skipped.
   */
  public static boolean hasLivePermissions(Context context) {
    return hasMicPermission(context) && hasCameraPermission(context);
  }

  public static boolean hasMicPermission(Context context) {
    if (isRuntimePermissionSupported()) {
      return ZAPermission
          .hasPermissions(context, android.Manifest.permission.RECORD_AUDIO);
    } else {
      return LiveRoomEntry.isAudioRecordAvailable();
    }
  }

  /**
   * resId is a string resource for the body text; the title is the fixed warn_tips string, and
   * clicks go to WarnDialogClickListener.
   */
  public static void showWarnDialog(Context context, int resId) {
    AppCommonDialog dialog = AppCommonDialog.create(context);
    dialog.setContentText(context.getString(resId));
    dialog.setTitleText(context.getString(R.string.warn_tips));
    dialog.setListener(new WarnDialogClickListener(context));
    dialog.show();
  }

  /**
   * 显示权限的说明
   */
  public static void showPermissionRationale(Context context, @StringRes int rationale) {
    // Same dialog type as the warning, but with permission_title as the title and
    // PermissionDialogClickListener handling clicks.
    AppCommonDialog dialog = AppCommonDialog.create(context);
    dialog.setTitleText(context.getString(R.string.permission_title));
    dialog.setContentText(context.getString(rationale));
    dialog.setListener(new PermissionDialogClickListener(context));
    dialog.show();
  }

  /**
   * 6.0以上需要使用运行时权限验证
   */
  public static boolean isRuntimePermissionSupported() {
    // M is API level 23.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
  }
}
