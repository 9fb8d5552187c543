package com.talreren.base.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talreren.base.ActivityStack;

/**
 * The soft keyboard of an activity: hidden before the screen closes, before a dialog shows, or
 * when it is set up, and shown for input.
 */
public class ActivityHelper {

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Shows the keyboard after delayMillis, once the view to type in has focus.
     */
    public static void showSoftInput(final Activity activity, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput(activity);
            }
        }, delayMillis);
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    /**
     * Asks for the keyboard even when no field has focus yet: the live room's input bar asks for
     * it first and shows and focuses its field once the keyboard is up (SoftKeyboardHelper). With
     * a field in focus, the keyboard is shown for that field.
     */
    public static void showKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity.getCurrentFocus() != null) {
            showSoftInput(activity);
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void beforeFinish(Activity activity) {
        hideSoftInput(activity);
    }

    public static void release(Activity activity) {
        hideSoftInput(activity);
    }

    public static void prepareForDialog(Activity activity) {
        hideSoftInput(activity);
    }

    public static void prepare(Activity activity) {
        hideSoftInput(activity);
    }

    public static void handleInactive(Activity activity) {
        hideSoftInput(activity);
    }

    public static void attach(Activity activity) {
        hideSoftInput(activity);
    }

    public static void initActivity(Activity activity) {
        hideSoftInput(activity);
    }

    /**
     * Hides the keyboard so that a popup shown at the bottom is not pushed up by it.
     */
    public static void adjustStatusBar(Activity activity) {
        hideSoftInput(activity);
    }

    /**
     * Takes the activity off the app's activity stack (which finishes it).
     */
    public static void removeFromStack(Activity activity) {
        ActivityStack.getInstance().remove(activity);
    }
}
