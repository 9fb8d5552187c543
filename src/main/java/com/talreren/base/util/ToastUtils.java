/*
 * Shows toasts through the application context and keeps a short list that pairs each toast with
 * the context that asked for it, so cancel can remove one screen's toasts and cancelAll can remove
 * every tracked one. The list holds at most MAX_KEPT entries, dropping the oldest first, and every
 * access to it is synchronized on the list itself. The many show variants all lead into the
 * three-argument show.
 */
package com.talreren.base.util;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows toasts and remembers which context showed each, so a closing screen can cancel its own.
 */
public class ToastUtils {

    /**
     * A toast pushed out beyond this count is no longer tracked, so neither cancel nor cancelAll
     * can reach it.
     */
    private static final int MAX_KEPT = 8;
    private static final List<Shown> shown = new ArrayList<>();

    private static class Shown {
        /**
         * Held strongly until its entry is cancelled or pushed out by newer toasts.
         */
        final Context owner;
        final Toast toast;

        Shown(Context owner, Toast toast) {
            this.owner = owner;
            this.toast = toast;
        }
    }

    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        // A null context skips the string lookup and shows nothing.
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    /**
     * duration is Toast.LENGTH_SHORT, Toast.LENGTH_LONG, or a time in ms (2000 and more is long).
     * Nothing is shown for a null context or an empty message.
     */
    public static void show(Context context, String message, int duration) {
        if (context == null || StringUtils2.isEmpty(message)) {
            return;
        }
        // Toast accepts only its two constants, so a time in ms is mapped: 1500 gives short and
        // 3000 gives long; the constants LENGTH_SHORT (0) and LENGTH_LONG (1) keep their own
        // meaning.
        int length = duration == Toast.LENGTH_LONG || duration >= 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        // The toast itself uses the application context, while the caller's context is kept only
        // as the key for cancel.
        Toast toast = Toast.makeText(context.getApplicationContext(), message, length);
        synchronized (shown) {
            // Only the latest toasts can still be on screen; older entries are let go.
            if (shown.size() >= MAX_KEPT) {
                shown.remove(0);
            }
            shown.add(new Shown(context, toast));
        }
        // The toast is shown outside the lock; its entry is already recorded, so a cancel running
        // at the same moment can still find it.
        toast.show();
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showResource(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastRes(Context context, int resId, int duration) {
        if (context != null) {
            show(context, context.getString(resId), duration);
        }
    }

    public static void toast(Context context, String message) {
        show(context, message);
    }

    public static void showWithDuration(Context context, String message, int duration) {
        show(context, message, duration);
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showText(Context context, String message) {
        show(context, message);
    }

    public static void showToastWithDuration(Context context, String message, int duration) {
        show(context, message, duration);
    }

    /**
     * Cancels the toasts that this context showed.
     */
    public static void cancel(Context context) {
        synchronized (shown) {
            for (Iterator<Shown> it = shown.iterator(); it.hasNext(); ) {
                Shown s = it.next();
                // This compares identity, so the very instance that showed the toast must be
                // passed.
                if (s.owner == context) {
                    s.toast.cancel();
                    // Iterator.remove deletes entries during the loop without a
                    // ConcurrentModificationException.
                    it.remove();
                }
            }
        }
    }

    public static void cancelAll() {
        synchronized (shown) {
            for (Shown s : shown) {
                s.toast.cancel();
            }
            // Once cleared, the list tracks only toasts shown from now on.
            shown.clear();
        }
    }
}
