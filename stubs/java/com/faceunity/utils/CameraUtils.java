/*
 * Stand-in for FaceUnity's camera helper (com.faceunity.utils.CameraUtils): picks the focus mode.
 */
package com.faceunity.utils;

import android.hardware.Camera;

import java.util.List;

@SuppressWarnings("deprecation")
public final class CameraUtils {
    private CameraUtils() {
    }

    /** Continuous video focus where the camera has it, else auto focus, else the camera's own. */
    public static void setFocusModes(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes == null) {
            return;
        }
        if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
    }
}
