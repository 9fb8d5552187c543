package com.za.youth.host;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The host's part of android.hardware.Camera, beside Robolectric's ShadowCamera (which hands an
 * empty picture and no preview frames): once AppHost.camera() gave the lens its frame, a picture
 * taken reaches takePicture's JPEG callback as that frame in JPEG at the picture size, and a camera
 * that previews hands its PreviewCallback the frame in NV21 at the preview size, 30 times a
 * second on the main looper (into a buffer that the app added, where it asked for buffers), as a
 * device's camera does.
 */
@Implements(Camera.class)
public class ShadowDeviceCamera extends ShadowCamera {

    /**
     * What the device's lens sees (AppHost.camera); null while the device has no camera frame.
     */
    static Bitmap frame;

    @RealObject
    private Camera camera;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Deque<byte[]> buffers = new ArrayDeque<>();
    private Camera.PreviewCallback callback;
    private boolean buffered;
    private boolean oneShot;
    private boolean streaming;

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (frame == null) {
            super.takePicture(shutter, raw, jpeg);
            return;
        }
        Camera.Size size = camera.getParameters().getPictureSize();
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        Bitmap.createScaledBitmap(frame, size.width, size.height, true).compress(Bitmap.CompressFormat.JPEG, 90, picture);
        main.post(() -> {
            if (shutter != null) {
                shutter.onShutter();
            }
            if (jpeg != null) {
                jpeg.onPictureTaken(picture.toByteArray(), camera);
            }
        });
    }

    @Implementation
    protected void setPreviewCallback(Camera.PreviewCallback callback) {
        super.setPreviewCallback(callback);
        preview(callback, false, false);
    }

    @Implementation
    protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        super.setOneShotPreviewCallback(callback);
        preview(callback, false, true);
    }

    @Implementation
    protected void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
        super.setPreviewCallbackWithBuffer(callback);
        preview(callback, true, false);
    }

    @Implementation
    protected void addCallbackBuffer(byte[] buffer) {
        super.addCallbackBuffer(buffer);
        buffers.add(buffer);
    }

    @Implementation
    protected void startPreview() {
        super.startPreview();
        if (!streaming) {
            streaming = true;
            main.postDelayed(this::nextFrame, 33);
        }
    }

    private void preview(Camera.PreviewCallback callback, boolean buffered, boolean oneShot) {
        this.callback = callback;
        this.buffered = buffered;
        this.oneShot = oneShot;
    }

    /**
     * One preview frame to the callback, while the camera previews.
     */
    private void nextFrame() {
        if (!isPreviewing() || isReleased()) {
            streaming = false;
            return;
        }
        Camera.PreviewCallback to = callback;
        if (frame != null && to != null && (!buffered || !buffers.isEmpty())) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            byte[] yuv = nv21(frame, size.width, size.height);
            byte[] data = buffered ? buffers.poll() : yuv;
            System.arraycopy(yuv, 0, data, 0, Math.min(yuv.length, data.length));
            if (oneShot) {
                callback = null;
            }
            to.onPreviewFrame(data, camera);
        }
        main.postDelayed(this::nextFrame, 33);
    }

    private static Bitmap converted;
    private static int convertedWidth;
    private static byte[] convertedYuv;

    /**
     * The bitmap at width x height in NV21 (a Y plane, then V and U interleaved a 2 x 2 block
     * each), as a camera's preview frames come.
     */
    private static byte[] nv21(Bitmap bitmap, int width, int height) {
        if (bitmap == converted && convertedWidth == width && convertedYuv.length == width * height * 3 / 2) {
            return convertedYuv;
        }
        int[] argb = new int[width * height];
        Bitmap.createScaledBitmap(bitmap, width, height, true).getPixels(argb, 0, width, 0, 0, width, height);
        byte[] yuv = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = argb[y * width + x];
                int r = (color >> 16) & 0xff;
                int g = (color >> 8) & 0xff;
                int b = color & 0xff;
                yuv[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    int vu = width * height + y / 2 * width + x;
                    yuv[vu] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    yuv[vu + 1] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        converted = bitmap;
        convertedWidth = width;
        convertedYuv = yuv;
        return yuv;
    }
}
