/*
 * Static helpers for the legacy Camera API. getCameraRotation reads the sensor angle, and
 * setCameraDisplayOrientation turns the preview to match the screen rotation. setFocusMode,
 * setFpsRange and setPreviewSize only edit the given Camera.Parameters object and do not apply it
 * to a camera.
 */
package com.za.shortvideo.storage;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * Camera set-up for the preview: orientation, focus, frame rate and preview size.
 */
public final class CameraHelper {
    private CameraHelper() {
    }

    /** the angle the camera's image is turned by on the device */
    public static int getCameraRotation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }

    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: break;
        }
        // A front camera is mirrored, so its angle is counted the other way. For example, a front
        // camera at 270 with the screen at 90 gives (360 - 0) % 360 = 0, and a back camera at 90
        // with the screen at 0 gives 90.
        int result = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + degrees) % 360) % 360
                : (info.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(result);
    }

    public static void setFocusMode(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
    }

    /** the supported range that holds frameRate, the narrowest first */
    public static void setFpsRange(Camera.Parameters parameters, int frameRate) {
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        int[] best = null;
        // Ranges are in thousandths of a frame, so 30 fps is compared as 30000. Given
        // [15000,30000] and [30000,30000], both hold 30000 and the second is picked because its
        // width is 0. On a tie the earlier range stays, because the test is strict.
        for (int[] range : ranges == null ? java.util.Collections.<int[]>emptyList() : ranges) {
            int min = range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
            int max = range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX];
            if (min <= frameRate * 1000 && max >= frameRate * 1000
                    && (best == null || max - min < best[1] - best[0])) {
                best = new int[]{min, max};
            }
        }
        // If no range holds the rate, the parameters keep their current range.
        if (best != null) {
            parameters.setPreviewFpsRange(best[0], best[1]);
        }
    }

    /**
     * Sets the supported preview size nearest to the one asked for, and returns it.
     */
    public static int[] setPreviewSize(Camera.Parameters parameters, int width, int height) {
        Camera.Size best = null;
        // The distance is the sum of the width and height differences. Asked for 1280x720, the
        // size 1280x960 scores 240 and 1920x1080 scores 1000, so 1280x960 is chosen; on a tie the
        // earlier size stays.
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (best == null || Math.abs(size.width - width) + Math.abs(size.height - height)
                    < Math.abs(best.width - width) + Math.abs(best.height - height)) {
                best = size;
            }
        }
        // With no supported sizes, nothing is set and the requested size is returned unchanged.
        if (best == null) {
            return new int[]{width, height};
        }
        parameters.setPreviewSize(best.width, best.height);
        return new int[]{best.width, best.height};
    }
}
