/*
 * Drives a camera preview through OpenGL. The legacy Camera API fills three callback buffers and
 * an external OES texture; onPreviewFrame stores the newest buffer and requests a render.
 * onDrawFrame latches the texture and passes a copy of the frame through the shared
 * FrameProcessor. It draws the processed texture, or the raw OES texture when processing yields
 * none, then feeds the recorder and reads back any pending snapshot. onSurfaceCreated starts
 * preview for a camera that is already open, and openCamera starts it only once the texture
 * exists, so either order works; pause queues releaseResources on the GL thread and stop closes
 * the camera.
 */
package com.za.shortvideo.preview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.za.shortvideo.R;
import com.za.shortvideo.core.FrameProcessor;
import com.za.shortvideo.core.record.RecordConfig;
import com.za.shortvideo.core.record.VideoRecorder;
import com.za.shortvideo.core.preview.drawer.TextureDrawer;
import com.za.shortvideo.core.preview.drawer.OesDrawer;
import com.za.shortvideo.core.preview.drawer.gl.GlUtils;
import com.za.shortvideo.storage.CameraHelper;
import com.talreren.log.Logger;

import java.io.File;
import java.nio.Buffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Camera preview render
 * 摄像头预览渲染
 */
public class CameraPreviewRenderer implements Camera.PreviewCallback, GLSurfaceView.Renderer {
    /**
     * 上下文
     */
    Activity activity;

    /**
     * 渲染视图
     */
    private GLSurfaceView glView;

    /**
     * 预览画面宽高
     */
    int width = 0, height = 0;

    /**
     * selected camera facing
     */
    private int facingMode = Camera.CameraInfo.CAMERA_FACING_FRONT;

    /**
     * 预览数据宽
     */
    private int previewWidth = 0;

    /**
     * 预览数据高
     */
    private int previewHeight = 0;

    /**
     * 摄像头显示方向
     */
    private int displayRotation;

    /**
     * 预览配置信息
     */
    private PreviewSize sizeConfig;

    /**
     * 摄像头
     */
    private Camera camera;

    /**
     * 数据不断覆盖空间，处理内存回收问题
     */
    private byte[][] frameBuffers;

    /**
     * 最新的预览帧数据
     */
    private byte[] latestFrame;
    /**
     * Scratch copy handed to FrameProcessor; needed because onPreviewFrame returns the same array
     * to the camera queue right away, where it can be overwritten.
     */
    private byte[] copyBuffer;

    /**
     * 纹理变化矩阵
     */
    final private float[] transformMatrix = new float[] {
            0.0f, -1.0f, 0.0f, 0.0f,
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 1.0f };

    /**
     * 绘制矩阵
     */
    protected volatile float[] previewMatrix = new float[16];
    /**
     * Both matrices are replaced with new arrays rather than edited in place, by onSurfaceChanged
     * and setSizeConfig; volatile makes each new array visible to the thread that reads it.
     */
    protected volatile float[] recordMatrix = new float[16];

    /**
     * OES 纹理 id，接收摄像头数据
     */
    private int textureId;

    /**
     * 特效滤镜后的纹理
     */
    private int filteredTexture;

    /**
     * 视频录制器
     */
    private VideoRecorder recorder;

    /**
     * 录制回调
     */
    private VideoRecorder.RecordListener recordListener;

    /**
     * 渲染绘制
     */
    private TextureDrawer previewDrawer;

    /**
     * SurfaceTexture
     * 数据监听回调
     */
    private SurfaceTexture surfaceTexture;

    /**
     * fall back to OES texture when effects are unavailable
     */
    private OesDrawer fallbackDrawer;

    /**
     * whether save snapshot to album
     */
    boolean saveToAlbum;

    /**
     * output MP4 path
     */
    private String outputPath;

    /**
     * whether take snapshot
     */
    private boolean snapshotRequested = false;

    /**
     * current view height
     */
    private int viewHeight = 0;

    /**
     * whether is under taking snapshot
     */
    boolean saving = false;

    /**
     * 快照回调监听事件
     */
    OnSnapshotListener snapshotListener;

    /**
     * 快照处理事件回调
     */
    public interface OnSnapshotListener {
        /**
         * 回调方法
         *
         * @param bitmap 快照回调数据
         */
        public void onSnapshot(Bitmap bitmap);
    }

    /**
     * 创建相机预览渲染器
     * @param context 上下文
     * @param previewSize  预览尺寸
     */
    public CameraPreviewRenderer(Context context, PreviewSize previewSize, boolean renderOnLayout) {
        // The cast requires context to be an Activity, which is later used for broadcasts, dialogs
        // and onBackPressed.
        activity = (Activity) context;

        // 初始化预览配置信息
        sizeConfig = previewSize;
        RecordConfig.setPreviewSize(sizeConfig);
        width = sizeConfig.width;
        height = sizeConfig.height;
        // Requested camera frame size; openCamera overwrites these with the size CameraHelper
        // actually selects.
        previewWidth = 1280;
        previewHeight = 720;
    }

    /**
     * 开始预览
     */
    private void startPreview() {
        // onSurfaceCreated calls this even before a camera is open, so a missing camera just
        // returns, and openCamera calls it again later.
        if (camera == null) {
            return;
        }

        // set buffer queue
        if (frameBuffers == null || frameBuffers[0].length < previewWidth * previewHeight * 3 / 2) {
            // YUV 4:2:0 frames need 12 bits per pixel, e.g. 1280x720 gives 1,382,400 bytes each;
            // reused until the preview size grows.
            frameBuffers = new byte[3][previewWidth * previewHeight * 3 / 2];
        }

        try {
            // 设置摄像头的预览数据回调
            camera.setPreviewCallbackWithBuffer(this);
            // Three buffers let the camera fill one while another is still held by latestFrame or
            // being copied.
            for (int i = 0; i < 3; i++) {
                camera.addCallbackBuffer(frameBuffers[i]);
            }

            // 预览设置纹理
            if (surfaceTexture != null) {
                // A SurfaceTexture from an earlier start is released before a new one wraps the
                // same texture id.
                surfaceTexture.release();
            }

            // 设置摄像头数据接收
            surfaceTexture = new SurfaceTexture(textureId);
            camera.setPreviewTexture(surfaceTexture);

            // 开始预览
            camera.startPreview();

        } catch (Exception e) {
            // Failures are not rethrown: they are logged and reported to the record listener as
            // code 11, and preview stays stopped.
            Logger.info("开启预览失败");

            // 通知录制回调预览失败
            if (recordListener != null) {
                recordListener.onError(11);
            }

            e.printStackTrace();
        }
    }

    /**
     * 快照方法
     */
    private void readSnapshot() {
        // Called every drawn frame; the flag set by takeSnapshot limits readback to one frame per
        // request and is cleared before reading.
        if (!snapshotRequested) {
            return;
        }
        snapshotRequested = false;

        int[] pixelBuffer = new int[width * height];
        // Reads width×height from y = viewHeight - height, the region that onSurfaceChanged set as
        // viewport; for a 1920-high surface and a 1280-high preview that is rows 640 to 1919, the
        // top of the surface in GL coordinates.
        IntBuffer pixels = IntBuffer.wrap(pixelBuffer);
        ((Buffer) pixels).position(0);

        // 读取像素
        GLES20.glReadPixels(0, viewHeight - height, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);

        // 开启线程，存储快照数据
        AsyncTask.execute(new BitmapSaveTask(this, pixelBuffer));
    }

    /**
     * 释放相关资源
     */
    final void releaseResources() {
        // release SurfaceTexture
        // 释放监听事件
        if (surfaceTexture != null) {
            // Runs on the GL thread through ReleaseTask, which glDeleteTextures needs.
            surfaceTexture.release();
            surfaceTexture = null;
        }

        // release resources
        // 清理纹理数据
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[] { textureId }, 0);
            // Reset to 0 so openCamera, which checks textureId > 0, does not start preview on a
            // deleted texture.
            textureId = 0;
        }

        // 释放绘制器
        if (previewDrawer != null) {
            previewDrawer.release();
            // FrameProcessor is a shared singleton; onSurfaceCreated calls init on it again for
            // the next surface.
            previewDrawer = null;
        }

        // 释放滤镜
        FrameProcessor.getInstance().release();
    }

    /**
     * 释放相机
     */
    private void closeCamera() {
        // Cleared first so switchCamera ignores requests and onDrawFrame only redraws the last
        // processed texture until a new frame arrives.
        latestFrame = null;

        // 关闭所有预览有关内容
        if (camera != null) {
            // Callbacks and the texture are detached before release; if any step throws, camera
            // keeps its reference and code 10 goes to the record listener.
            try {
                camera.stopPreview();
                camera.setPreviewTexture(null);
                camera.setPreviewCallback(null);
                camera.setPreviewCallbackWithBuffer(null);
                camera.release();
                camera = null;
            } catch (Exception e) {
                Logger.info("释放摄像头失败");

                // 通知录制回调释放失败
                if (recordListener != null) {
                    recordListener.onError(10);
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * callback when all the previw frame is done
     * timestamp comes from here.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        // 判断帧数据是否为空
        if (latestFrame == null) {
            // No frame yet: redraws the last processed texture without touching the
            // SurfaceTexture.
            previewDrawer.draw(filteredTexture, transformMatrix, previewMatrix);
            return;
        }

        // update and get texture
        try {
            // 更新最新预览帧，前提准备好最新的预览的 surfaTexture
            surfaceTexture.updateTexImage();
            // Replaces the initial rotation with the transform matching the image just latched.
            surfaceTexture.getTransformMatrix(transformMatrix);
        } catch (Exception e) {
            previewDrawer.draw(filteredTexture, transformMatrix, previewMatrix);
            return;
        }

        // process frame
        byte[] frame = latestFrame;
        // Grows the scratch buffer only when a frame is larger; 1280x720 frames need 1,382,400
        // bytes, and the same buffer is then reused every frame.
        if (frame != null && (copyBuffer == null || copyBuffer.length < frame.length)) {
            copyBuffer = new byte[frame.length];
        }

        // Zero-length frames skip processing and keep the previous filteredTexture.
        if (frame != null && frame.length != 0) {
            System.arraycopy(frame, 0, copyBuffer, 0, frame.length);
            filteredTexture = FrameProcessor.getInstance().processFrame(copyBuffer, textureId, previewWidth, previewHeight);
        }

        // A non-positive id from FrameProcessor means no processed output, so the raw OES texture
        // is drawn with the OES drawer instead.
        if (filteredTexture <= 0) {
            fallbackDrawer.draw(textureId, transformMatrix, previewMatrix);
        } else {
            previewDrawer.draw(filteredTexture, transformMatrix, previewMatrix);
        }
        // Recording and snapshot come after drawing, so both see the frame just drawn.
        recordFrame(filteredTexture); // 编码并录制视频

        // 读取快照数据
        readSnapshot();
    }

    /**
     * callback when with camera buffer data
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Only a reference is kept; the buffer is handed straight back to the camera, which is why
        // onDrawFrame copies it before processing.
        latestFrame = data;
        this.camera.addCallbackBuffer(data);
        // Wakes the GL thread so onDrawFrame picks up latestFrame.
        glView.requestRender();
    }

    /**
     * callback when screen size changed
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Kept for glReadPixels, whose y origin is the bottom of the surface.
        viewHeight = height;

        // Video rendering is not centred
        // 无特效预览/视频录制，OES 纹理 -> 屏幕
        this.width = sizeConfig.width;
        this.height = sizeConfig.height;
        // Viewport is pinned to the top-left of the surface: a 1920-high surface with a 1280-high
        // preview gives y = 640, with no centring.
        GLES20.glViewport(0, height - this.height, this.width, this.height);

        // update
        previewMatrix = GlUtils.getMatrix(GlUtils.SCALE_TYPE_FILL, this.width, this.height, previewHeight, previewWidth);
        // previewHeight and previewWidth are passed in swapped order, so a 1280x720 frame is
        // treated as 720 wide and 1280 tall.
        recordMatrix = GlUtils.getMatrix(GlUtils.SCALE_TYPE_FILL, this.width, this.height, previewHeight, previewWidth);
    }

    /**
     * callback when surface is created
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // packaged OES texture rendering
        previewDrawer = new TextureDrawer();
        // Drawers and the OES texture are created before startPreview, so a camera opened earlier
        // can start preview here and frames can be drawn once they arrive.
        fallbackDrawer = new OesDrawer();

        // create preview texture
        textureId = GlUtils.createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);

        // 开始预览
        startPreview();

        // 初始化帧处理器
        FrameProcessor.getInstance().init();
    }

    /**
     * 打开摄像头，供对话框重试使用
     *
     * @param renderer 渲染器
     * @param facing 摄像头朝向
     */
    static void openCamera(CameraPreviewRenderer renderer, int facing) {
        // Static bridge that lets RetryOpenClickListener reach the private instance method.
        renderer.openCamera(facing);
    }

    /**
     * on activity.onResume()
     */
    public void resume() {
        // Only resumes the GL thread; the camera is reopened separately through reopenCamera.
        glView.onResume();
    }

    /**
     * on activity.onPause()
     */
    public void pause() {
        // clear resources and destroy context async
        glView.queueEvent(new ReleaseTask(this));
        // Release is queued rather than called directly because it deletes GL textures, which
        // needs the GL thread's context.
        glView.onPause();
    }

    /**
     * on activity.onStop()
     */
    public void stop() {
        // Closes only the camera; GL resources are handled by pause.
        closeCamera();
    }

    /**
     * 打开摄像头
     */
    public void reopenCamera() {
        // Uses the last facing, which openCamera sets to the camera actually opened, possibly
        // camera 0 after a fallback.
        openCamera(facingMode);
    }

    /**
     * 结束录制
     */
    public void stopRecording() {
        Logger.info("结束录制");

        // Does nothing if no recorder exists or it is not recording.
        if (recorder != null && recorder.isInState(VideoRecorder.STATE_RECORDING)) {
            recorder.stopRecording();
        }
    }

    /**
     * 视频帧数据的录制
     *
     * @param textureId 待录制的纹理
     */
    private void recordFrame(int textureId) {
        // Starts encoding on the first drawn frame after startRecording. It passes the GL thread's
        // current EGL context, and the SurfaceTexture timestamp as the start time, so this must
        // run on the GL thread.
        if (recorder != null && recorder.isInState(VideoRecorder.STATE_READY)) {
            File file = new File(outputPath);
            recorder.startRecording(
                    new VideoRecorder.RecordParams(
                            file, RecordConfig.videoWidth, RecordConfig.videoHeight,
                            RecordConfig.bitRate,
                            EGL14.eglGetCurrentContext(),
                            surfaceTexture.getTimestamp()));

            // 设置绘制纹理
            recorder.setFrameInfo(previewDrawer, textureId, transformMatrix, recordMatrix);

            // 设置录制的回调事件
            recorder.setRecordListener(recordListener);
        }

        // Checked separately so the frame that started recording is also submitted if
        // startRecording has already moved the recorder on to recording.
        if (recorder != null && recorder.isInState(VideoRecorder.STATE_RECORDING)) {
            recorder.setFrameInfo(previewDrawer, textureId, transformMatrix, recordMatrix);
            recorder.frameAvailable(surfaceTexture);
        }
    }

    /* set video size, and update matrix */

    /**
     * 设置录制尺寸大小
     *
     * @param sizeConfig 录制参数
     */
    public void setSizeConfig(PreviewSize sizeConfig) {
        // Only recordMatrix is rebuilt here; previewMatrix and the viewport change at the next
        // onSurfaceChanged.
        this.sizeConfig = sizeConfig;
        RecordConfig.setPreviewSize(sizeConfig);
        width = sizeConfig.width;
        height = sizeConfig.height;
        width = sizeConfig.width;
        height = sizeConfig.height;
        recordMatrix = GlUtils.getMatrix(GlUtils.SCALE_TYPE_FILL, width, height, previewHeight, previewWidth);
    }

    /**
     * Must be set before resume, pause or the first preview frame, all of which use glView without
     * a null check.
     */
    public void setGLView(GLSurfaceView glView) {
        this.glView = glView;
    }

    /**
     * 设置录制输出路径
     *
     * @param outputPath 视频路径
     */
    public void setOutputPath(String outputPath) {
        // Read by recordFrame when recording begins, so it must be set before the first frame
        // after startRecording.
        this.outputPath = outputPath;
    }

    /**
     * open the camera
     *
     * @param facing front or back
     */
    private void openCamera(int facing) {
        try {
            // 获取所有摄像头数据
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // Stays 0 when no camera has the requested facing, matching the camera 0 fallback
            // below.
            int cameraId = 0;
            int cameraCount = Camera.getNumberOfCameras();

            // 获取所有兼容的摄像头
            for (int i = 0; i < cameraCount; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                // The first camera with the requested facing wins.
                if (cameraInfo.facing == facing) {
                    cameraId = i;
                    camera = Camera.open(i);
                    facingMode = facing;
                    break;
                }
            }
            // Fallback to camera 0, recording its real facing, so facingMode matches the opened
            // camera.
            if (camera == null) {
                if (cameraCount > 0) {
                    cameraId = 0;
                    Camera.getCameraInfo(cameraId, cameraInfo);
                    camera = Camera.open(0);
                    facingMode = cameraInfo.facing;
                } else {
                    // Having no cameras takes the same dialog path as an open failure.
                    throw new Exception("No camera");
                }
            }

            // 矫正摄像头在手机中的位置
            displayRotation = CameraHelper.getCameraRotation(cameraId);

            // 设置摄像头显示方位
            CameraHelper.setCameraDisplayOrientation(activity, cameraId, camera);

            // get camera parameters
            Camera.Parameters parameters = camera.getParameters();

            // set camera focus mode
            CameraHelper.setFocusMode(parameters);

            // set camera fps range
            CameraHelper.setFpsRange(parameters, RecordConfig.frameRate);

            // set preview size
            int[] previewSize = CameraHelper.setPreviewSize(parameters, previewWidth, previewHeight);
            // CameraHelper returns the size it set, which can differ from the request; frame
            // buffers and matrices are sized from these values.
            previewWidth = previewSize[0];
            previewHeight = previewSize[1];

            // end
            camera.setParameters(parameters);

            // restart preview when texture is ready
            if (textureId > 0) {
                // Starts preview only once the GL texture exists; otherwise onSurfaceCreated
                // starts it after creating the texture.
                startPreview();
            }

            // 设置图片展示方向
            FrameProcessor.getInstance().setCameraInfo(facingMode, displayRotation);
        } catch (Exception e) {
            // On any failure, closes a half-opened camera and shows a dialog offering a retry with
            // the same facing or a back button that leaves the activity.
            e.printStackTrace();
            closeCamera();
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.camera_dialog_title)
                    .setMessage(R.string.camera_dialog_message)
                    .setNegativeButton(R.string.camera_dialog_open,
                            new RetryOpenClickListener(this, facing))
                    .setNeutralButton(R.string.camera_dialog_back, new DialogBackClickListener(this))
                    .show();
        }
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        Logger.info("切换摄像头");

        // latestFrame is null until a frame arrives after opening, so switches while a camera is
        // starting or closed are ignored.
        if (latestFrame == null) {
            return;
        }
        closeCamera();
        int facingInt = facingMode == Camera.CameraInfo.CAMERA_FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        openCamera(facingInt);
    }

    /**
     * 开始录制
     *
     * @param recordListener 回调事件
     */
    public void startRecording(VideoRecorder.RecordListener recordListener) {
        Logger.info("开始录制");
        // Encoding itself starts later in recordFrame, on a drawn frame where the recorder reports
        // STATE_READY.
        recorder = new VideoRecorder();
        this.recordListener = recordListener;
    }

    /**
     * 生成快照
     *
     * @param save whether save snapshot to album
     */
    public void takeSnapshot(boolean save) {
        // saving stays true until BitmapSaveTask finishes, so requests made while a snapshot is
        // pending are dropped.
        if (saving) {
            return;
        }
        saveToAlbum = save;
        snapshotRequested = true;
        saving = true;
    }

    /**
     * 设置图片快照监听事件
     *
     * @param listener snapshot listener
     */
    public void setSnapshotListener(OnSnapshotListener listener) {
        snapshotListener = listener;
    }
}
