/*
 * Keeps one process-wide android.hardware.Camera open on a preview surface and captures still
 * photos from it. startPreview stores its surface, target size, ratio and video flag. It then
 * opens the camera for the current facing if none is open, picks capture and preview sizes and
 * starts a portrait preview. switchCamera flips the facing, releases the camera and replays
 * startPreview with those stored values. takePicture needs an open, unreleased camera and hands
 * the JPEG to CapturePictureCallback, which reads cameraFacing to orient the bitmap; open and
 * preview failures are reported only through the error listener.
 */
package com.za.youth.framework.upload.camera;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import com.za.youth.App;
import com.talreren.base.util.StoragePaths;

import java.util.List;

/**
 * 相机预览与拍照管理(Camera preview and capture manager)
 */

public class CameraManager {

    /**
     * The JVM initializes this holder class on the first getInstance call, so the single instance
     * is created lazily without any locking.
     */
    private static class SingletonHolder {
        static CameraManager INSTANCE = new CameraManager();
    }

    public static CameraManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //摄像机错误监听(Camera error listener)
    public interface CameraErrorListener {
        void onError();
    }

    //照片回调(PictureCallback)
    public interface PictureListener {
        void onPictureCaptured(Bitmap bitmap);
    }

    //默认前置摄像头(Default front camera)
    int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    // 预览的surface保持比例(The preview surface keeps the scale)
    private float previewRatio = -1;
    // 预览surface目标宽度，实际大小按一定比例缩小(The preview surface target width, the actual size according to a certain proportion of a reduction of)
    private int targetSize = Integer.MAX_VALUE;
    // 当前屏幕的旋转(The current screen rotation)
    private int orientation = 0;
    //相机状态标志(Camera status flag)
    private boolean previewing = false, capturing = false, videoMode, released = false;
    /**
     * Null until opened, and null again after releaseCamera succeeds; openCurrentCamera treats
     * null as the signal to open one.
     */
    private android.hardware.Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * Read from the camera, edited and written back as one unit in startPreview.
     */
    private Camera.Parameters parameters;
    //错误监听(Error listener)
    private CameraErrorListener errorListener;
    //录制视频文件存储路径(Record video file storage path)
    private String storagePath = StoragePaths.getDirectory(App.getAppContext(), 2);

    private CameraManager() {
    }

    /**
     * 设置打开失败监听(Set open failure listener)
     */
    public void setErrorListener(CameraErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * 打开当前子摄像机(Open the current sub camera)
     */
    public void openCurrentCamera() {
        // Only a null camera triggers selection, so repeated startPreview calls reuse the open
        // camera and its facing.
        if (camera == null) {
            selectCamera(cameraFacing);
        }
    }

    //(Select a video camera)选择一个视频摄像机
    public void selectCamera(int cameraFacing) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = android.hardware.Camera.getNumberOfCameras();
        // With one camera or none, the facing is forced to back; if no camera then matches the
        // request, the loop leaves this value and that camera is opened instead. Example: front is
        // requested on a device with only a back camera, so the count is 1, the facing becomes
        // BACK, nothing matches, and the back camera opens.
        if (cameraCount <= 1) {
            this.cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        // 查找指定朝向的摄像头(Find the camera with the specified facing)
        for (int camIndex = 0; camIndex < cameraCount; camIndex++) {
            try {
                android.hardware.Camera.getCameraInfo(camIndex, cameraInfo);
            } catch (Exception e) {
                // A camera whose info cannot be read is skipped rather than ending the whole
                // search.
                continue;
            }
            if (cameraInfo.facing == cameraFacing) {
                this.cameraFacing = cameraFacing;
                break;
            }
        }
        openCamera(this.cameraFacing);
    }

    //open camera by cameraType
    private void openCamera(int cameraType) {
        try {
            // A facing of -1 arrives after an earlier failed open; the no-argument open picks the
            // default camera, which is then recorded as back-facing.
            if (cameraType == -1) {
                camera = Camera.open();
                this.cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
            } else {
                camera = Camera.open(findCameraIndex(cameraType));
                this.cameraFacing = cameraType;
            }
            // Any exception here, including one from disabling the shutter sound, goes to the
            // catch, which sets the facing to -1 and notifies the listener.
            camera.enableShutterSound(false);
        } catch (Exception e) {
            e.printStackTrace();
            this.cameraFacing = -1;
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    //find the camera index for a facing, or the facing value when none matches
    private int findCameraIndex(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            try {
                Camera.getCameraInfo(i, info);
            } catch (Exception e) {
                continue;
            }
            if (info.facing == facing) {
                return i;
            }
        }
        return facing;
    }

    //释放相机(Release camera)
    public void releaseCamera() {
        if (camera != null) {
            try {
                // The preview is stopped and the surface detached before release. If any step
                // throws, the camera stays non-null and both flags keep their old values.
                camera.stopPreview();
                camera.setPreviewDisplay(null);
                camera.release();
                camera = null;
                previewing = false;
                // Setting released makes takePicture refuse to capture until a later startPreview
                // clears it.
                released = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //停止预览(Stop Preview)
    public void stopPreview() {
        // Only stops the hardware preview; previewing stays true and the camera stays open.
        if (previewing && camera != null) {
            camera.stopPreview();
        }
    }

    public void release() {
        releaseCamera();
        if (surfaceHolder != null) {
            // Also releases the Surface and forgets the holder and the listener, so a later
            // startPreview must supply a new holder and setErrorListener must be called again.
            surfaceHolder.getSurface().release();
            surfaceHolder = null;
        }
        errorListener = null;
    }

    /**
     * 切换前后摄像头(Switch between front and rear camera)
     */
    public synchronized void switchCamera() {
        // Any facing other than front, including -1, switches to front.
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        } else {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        releaseCamera();
        // Replays the stored arguments; by now previewRatio holds the ratio of the size chosen
        // last time, not the value the caller first passed.
        startPreview(surfaceHolder, targetSize, previewRatio, videoMode);
    }

    //开始预览(start Preview)
    //targetSize 宽度实际大小按一定比例缩小(The target width of actual size is reduced by a certain proportion.)
    public void startPreview(@NonNull SurfaceHolder surfaceHolder,
                             int targetSize,
                             float previewRatio,
                             boolean videoMode) {
        // The arguments are stored before opening so that switchCamera can replay them.
        this.surfaceHolder = surfaceHolder;
        this.videoMode = videoMode;
        this.targetSize = targetSize;
        this.previewRatio = previewRatio;
        try {
            // If opening fails, camera stays null, so getParameters throws and the catch below
            // reports through the error listener.
            openCurrentCamera();
            stopPreview();
            parameters = camera.getParameters();
            Camera.Size size;
            if (!videoMode) { //设置相机最大分辨率(Setting camera maximum resolution)
                size = CameraParamUtil.getPictureSize(parameters, this.targetSize, this.previewRatio);
                parameters.setPictureSize(size.width, size.height); //输出最大分辨率(Output maximum resolution)
            } else { //设置录像分辨率(Setting the video resolution)
                size = CameraParamUtil.getVideoSize(parameters, this.targetSize, this.previewRatio);
            }
            // The chosen capture size sets the ratio used for the preview; for example, a
            // 4000x3000 picture size gives 1.333. getPreviewSize is then asked for a preview of
            // that shape, so the preview framing matches the capture.
            this.previewRatio = (float) size.width / size.height; //output ratio
            size = CameraParamUtil.getPreviewSize(parameters, this.previewRatio);
            parameters.setPreviewSize(size.width, size.height); //预览(Preview)
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous-picture focus is applied only when the device lists it as supported.
            if (focusModes.contains("continuous-picture")) {
                parameters.setFocusMode("continuous-picture"); //连续对焦(Continuous focus)
            }
            if (CameraParamUtil.isSupported(parameters.getSupportedPictureFormats(), ImageFormat.JPEG)) { //设置图片编码
                parameters.setPictureFormat(ImageFormat.JPEG);
                parameters.setJpegQuality(100);
            }
            // All edits take effect in one setParameters call, before the surface is attached, the
            // display is turned 90 degrees for portrait and the preview is started.
            camera.setParameters(parameters);
            camera.setPreviewDisplay(this.surfaceHolder);
            camera.setDisplayOrientation(90); //竖立显示
            camera.startPreview();
            //状态置为 true(The status is set to true)
            previewing = true;
            // Both flags are set only after every step above has succeeded, so a failure leaves
            // released as it was.
            released = false;
        } catch (Exception e) {
            e.printStackTrace();
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    public void takePicture(final PictureListener listener) {
        // A released camera is refused even though the object may still exist.
        if (camera == null || released) {
            return;
        }
        // The rotation passed to the callback is the screen rotation plus 90, wrapped to 0..359: 0
        // gives 90, and 270 gives 0.
        int r_adj = (orientation + 90) % 360;
        // Only the JPEG callback is supplied; the shutter and raw callbacks are null.
        camera.takePicture(null, null, new CapturePictureCallback(this, r_adj, listener));
    }
}
