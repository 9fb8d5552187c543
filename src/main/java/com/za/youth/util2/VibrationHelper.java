/*
 * Plays one of two fixed vibration patterns through a Vibrator held in a static field.
 */
package com.za.youth.util2;

import android.content.Context;
import android.os.Vibrator;

public class VibrationHelper {
    /**
     * Set from the first context passed in and reused after that.
     */
    private static Vibrator vibrator = null;
    /**
     * Patterns follow the Vibrator format: a start delay, then alternating vibrate and pause times
     * in milliseconds.
     */
    private static final long[] shortPattern = new long[]{500, 500, 500, 500, 500, 500};
    private static final long[] alarmPattern = new long[]{200, 400, 1000, 500, 1000, 500, 1000, 500, 1000};

    public static void vibrateAlarm(Context context, boolean repeat) {
        ensureVibrator(context);
        if (repeat) {
            // Repeat index 0 loops the whole pattern until the vibrator is cancelled; -1 plays it
            // once.
            vibrator.vibrate(alarmPattern, 0);
        } else {
            vibrator.vibrate(alarmPattern, -1);
        }
    }

    private static void ensureVibrator(Context context) {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    public static void vibrateShort(Context context) {
        ensureVibrator(context);
        vibrator.vibrate(shortPattern, -1);
    }
}
