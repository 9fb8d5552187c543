/*
 * Static helpers used across the app: checking whether this app's process is in the foreground,
 * lenient number parsing, detecting the soft keyboard, RSA-plus-Base64 encryption of strings, and
 * building intents for the login and landing screens. The methods read system services through
 * App.getAppContext() or a context passed in. The only shared state is the RSA public key field
 * that encryptWithRsa uses. isKeyboardShown relies on getScreenHeight, so it measures against the
 * full real display height.
 */
package com.za.youth.util2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.za.youth.App;
import com.za.youth.ui.landing_page.LandingPageActivity;
import com.za.youth.ui.login.LoginActivity;
import com.talreren.base.util.Base64Utils;
import com.talreren.base.util.CryptoUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.EncryptionType;

import java.util.List;

public class AppUtils {
    /**
     * Read once, when the class loads, from the system property youth.rsa.publicKey, with a fixed
     * default used when the property is unset; every encryptWithRsa call uses this value.
     */
    private static String rsaPublicKey = System.getProperty("youth.rsa.publicKey", "RSA_PUBLIC_KEY_PLACEHOLDER");

    /**
     * Returns false as soon as a running process is both at foreground importance and named like
     * this app's process. A null process list, or no match, yields true.
     */
    public static boolean isAppInBackground() {
        ActivityManager activityManager = (ActivityManager) App.getAppContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.processName.equals(App.getAppContext().getApplicationInfo().processName)) {
                    Log.d("isAppToBackground", "EntryActivity isRunningForeGround");
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * Any parse failure yields 0, including null, blank, non-numeric or out-of-range input such as
     * "2147483648", so callers cannot tell a failure from a real zero.
     */
    public static int parseIntSafe(String numStr) {
        int num = 0;
        try {
            num = Integer.parseInt(numStr);
        } catch (Exception e) {

        }
        return num;
    }

    /**
     * Same contract as parseIntSafe for long values: every failure, including null and overflow,
     * yields 0L.
     */
    public static long parseLongSafe(String numberStr) {
        long result = 0L;
        try {
            result = Long.parseLong(numberStr);
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    /**
     * Treats the keyboard as shown whenever the window's visible height differs from the real
     * screen height minus the status bar; for example, a visible height of 1400 against 2340 minus
     * 80 reports true.
     */
    public static boolean isKeyboardShown(Context context) {
        if (context == null) {
            return false;
        }
        Rect r = new Rect();
        // The cast works only for an Activity context; any other context type throws
        // ClassCastException and the method reports false.
        try {
            //拿到可见的显示区域
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return false;
        }

        int usefulHeight = r.height();

        int statusBarHeight = DimensionUtils.getStatusBarHeight(context);
        int screenHeight = getScreenHeight(context);
        return usefulHeight != screenHeight - statusBarHeight;
    }


    /**
     * Encodes the message as UTF-8, encrypts it as RSA-2048 with the stored public key, and
     * Base64-encodes the result. Any exception, including a null message, is printed and null is
     * returned.
     */
    public static String encryptWithRsa(String message) {
        String encryptedMsg = null;
        try {
            encryptedMsg = Base64Utils.encode(CryptoUtils.encrypt(message.getBytes("utf-8"), rsaPublicKey, EncryptionType.RSA2048));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedMsg;
    }

    /**
     * A null activity makes this a no-op. Otherwise all intents start together as one stack, with
     * the last one on top.
     */
    public static void startActivities(Activity activity, Intent... intents) {
        if (activity != null) {
            activity.startActivities(intents);
        }
    }

    /**
     * 创建登录的Intent
     *
     * @param from   从哪个界面进入的登录
     * @param bundle 传给登录界面的参数
     */
    public static Intent createLoginIntent(Activity from, Bundle bundle) {
        // The login screen is started from the given activity; the bundle is nested under
        // "login_bundle" and left out entirely when it is null.
        Intent intent = new Intent(from, LoginActivity.class);
        if (bundle != null) {
            intent.putExtra("login_bundle", bundle);
        }
        return intent;
    }

    /**
     * 创建启动页面的intent
     *
     * @param activity   当前显示的activity
     */
    public static Intent createLandingIntent(Activity activity, String entryGroup) {
        // With CLEAR_TOP plus SINGLE_TOP, if a LandingPageActivity is already in the task, the
        // activities above it are finished and that instance receives the intent instead of a new
        // one being created.
        Intent intent = new Intent(activity, LandingPageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Uses getRealSize, so the result is the full display height in pixels, including the areas
     * taken by system bars.
     */
    public static int getScreenHeight(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }
}
