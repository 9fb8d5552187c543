/*
 * Turns a Camera.Parameters' supported lists into one chosen size each for pictures, video and
 * preview, all through choose. Video falls back to the preview sizes when the camera reports no
 * separate video list. Preview has no width cap.
 */
package com.za.youth.framework.upload.camera;

import android.hardware.Camera;

import java.util.List;

/**
 * Chooses camera sizes for CameraManager: of the supported sizes (landscape, width over height),
 * those whose ratio is nearest the wanted one, and of them the largest whose width stays within
 * the target.
 */
final class CameraParamUtil {

    private CameraParamUtil() {
    }

    static Camera.Size getPictureSize(Camera.Parameters parameters, int targetSize, float ratio) {
        return choose(parameters.getSupportedPictureSizes(), targetSize, ratio);
    }

    static Camera.Size getVideoSize(Camera.Parameters parameters, int targetSize, float ratio) {
        List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
        return choose(sizes != null ? sizes : parameters.getSupportedPreviewSizes(), targetSize, ratio);
    }

    static Camera.Size getPreviewSize(Camera.Parameters parameters, float ratio) {
        return choose(parameters.getSupportedPreviewSizes(), Integer.MAX_VALUE, ratio);
    }

    static boolean isSupported(List<Integer> values, int value) {
        return values != null && values.contains(value);
    }

    /**
     * sizes must be non-null; an empty list returns null.
     */
    private static Camera.Size choose(List<Camera.Size> sizes, int targetSize, float ratio) {
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Once a size is held, wider ones are skipped. The first size is always taken, so a
            // list where every size is too wide yields its first entry.
            if (size.width > targetSize && best != null) {
                continue;
            }
            // A ratio of zero or less turns ratio matching off: every diff is 0, so the widest
            // fitting size wins.
            float diff = ratio > 0 ? Math.abs((float) size.width / size.height - ratio) : 0;
            // Ratios within 0.01 count as equal. For example, with ratio 1.333, 1280x720 differs
            // by about 0.444 and 1280x960 by 0, so 1280x960 wins; between 640x480 and 1280x960 the
            // wider one wins.
            if (best == null || (best.width > targetSize && size.width <= targetSize)
                    || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width > best.width)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
