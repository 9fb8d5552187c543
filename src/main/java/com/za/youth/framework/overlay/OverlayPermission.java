/*
 * Checks and requests the system permission to draw over other apps. Below Android 6.0, both paths
 * ask RomDetector which vendor ROM is running and delegate to the first matching helper in a fixed
 * order. From 6.0 on, the universal ROM helper is still used when it matches; otherwise the
 * platform's settings screen and Settings.canDrawOverlays are reached through reflection.
 * Reflection failures are printed or logged and swallowed rather than thrown.
 */
package com.za.youth.framework.overlay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.za.youth.framework.overlay.rom.AlternateRomOverlayHelper;
import com.za.youth.framework.overlay.rom.FallbackRomOverlayHelper;
import com.za.youth.framework.overlay.rom.LegacyOverlayHelper;
import com.za.youth.framework.overlay.rom.PreferredRomOverlayHelper;
import com.za.youth.framework.overlay.rom.RomDetector;
import com.za.youth.framework.overlay.rom.UniversalRomOverlayHelper;

import java.lang.reflect.Field;

/**
 * 请求系统悬浮窗口权限
 * 在Android6.0及以上版本，使用检测特定权限方法来检测悬浮窗口
 * 在Android6.0下级版本，遍历厂商识别码，对印象列表的厂商特殊处理
 */

public class OverlayPermission {

    public static final String TAG = "";

    /**
     * 申请系统浮窗权限
     *
     * @param context 上下文引用
     */
    public static void requestOverlayPermission(Context context) {

        // The checks run in a fixed order and the first match wins; a pre-6.0 device that matches
        // none of them gets no request at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomDetector.isPreferredRom()) {
                PreferredRomOverlayHelper.requestPermission(context);
            } else if (RomDetector.isUniversalRom()) {
                UniversalRomOverlayHelper.requestPermission(context);
            } else if (RomDetector.isLegacy()) {
                LegacyOverlayHelper.requestPermission(context);
            } else if (RomDetector.isAlternateRom()) {
                AlternateRomOverlayHelper.requestPermission(context);
            } else if (RomDetector.isFallbackRom()) {
                FallbackRomOverlayHelper.requestPermission(context);
            }
        } else {
            requestOverlayFallback(context);
        }
    }

    private static void requestOverlayFallback(Context context) {
        // From 6.0 on, the universal ROM keeps its own helper; the version test in the else branch
        // is always true when reached from requestOverlayPermission.
        if (RomDetector.isUniversalRom()) {
            UniversalRomOverlayHelper.requestPermission(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            openOverlaySettings(context);
        }
    }

    /**
     * 打开系统悬浮窗口权限界面
     *
     * @param context 上下文引用
     */
    public static void openOverlaySettings(Context context) {
        try {
            // The action constant is read by reflection and its value is passed to the Intent; any
            // failure, including a missing field, is printed and no screen opens.
            Field f = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
            Intent intent = new Intent(f.get(null).toString());
            // NEW_TASK lets a context that is not an activity, such as the application context,
            // start the settings screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package: URI opens the settings entry for this app rather than the full list.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 悬浮窗口权限检测
     *
     * @param context 上下文引用
     * @return true：有系统悬浮窗权限 false:无系统悬浮窗权限
     */
    public static boolean hasOverlayPermission(Context context) {
        return checkOverlayPermission(context);
    }

    private static boolean checkOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomDetector.isPreferredRom()) {
                return PreferredRomOverlayHelper.checkPermission(context);
            } else if (RomDetector.isUniversalRom()) {
                return UniversalRomOverlayHelper.checkPermission(context);
            } else if (RomDetector.isLegacy()) {
                return LegacyOverlayHelper.checkPermission(context);
            } else if (RomDetector.isAlternateRom()) {
                return AlternateRomOverlayHelper.checkPermission(context);
            } else if (RomDetector.isFallbackRom()) {
                return FallbackRomOverlayHelper.checkPermission(context);
            }
        }

        // Reached on 6.0 and above, and also below 6.0 when no vendor ROM matched.
        return queryOverlayPermission(context);
    }

    private static boolean queryOverlayPermission(Context context) {
        // Starts as true, so the result is true whenever no check runs or the reflective call
        // fails; for example, a 5.1 device matching no ROM reports the permission as granted.
        Boolean ret = true;
        if (RomDetector.isUniversalRom()){
            return UniversalRomOverlayHelper.checkPermission(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 通过反射调用 Settings#canDrawOverlays(Context)
            try {
                ret = (Boolean) Settings.class.getDeclaredMethod("canDrawOverlays", Context.class).invoke(null, context);
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
        return ret;
    }

}
