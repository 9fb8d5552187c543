/*
 * Turns the JPEG bytes from CameraManager.takePicture into an upright Bitmap and passes it to the
 * listener; data that cannot be decoded ends the callback silently.
 */
package com.za.youth.framework.upload.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

class CapturePictureCallback implements Camera.PictureCallback {

    final CameraManager cameraManager;
    final int rotation;
    final CameraManager.PictureListener listener;

    CapturePictureCallback(CameraManager cameraManager, int rotation, CameraManager.PictureListener listener) {
        this.cameraManager = cameraManager;
        this.rotation = rotation;
        this.listener = listener;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return;
        }
        // 旋转图片
        Matrix matrix = new Matrix();
        // Facing 0 is the back camera, rotated by the angle CameraManager computed. Facing 1 is
        // the front camera, rotated 270 and mirrored left to right. Any other value, such as -1,
        // keeps the identity matrix.
        if (cameraManager.cameraFacing == 0) {
            matrix.setRotate(rotation);
        } else if (cameraManager.cameraFacing == 1) {
            matrix.setRotate(270);
            matrix.postScale(-1, 1);
        }
        bitmap = Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (listener != null) {
            listener.onPictureCaptured(bitmap);
        }
    }
}
