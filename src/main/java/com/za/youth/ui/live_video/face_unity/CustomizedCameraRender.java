/*
 * Shows the legacy Camera preview in a GLSurfaceView that is its own renderer, and passes each
 * frame through a listener before drawing it to the screen. onSurfaceCreated loads the shader and
 * sets up the source texture, and onSurfaceChanged records the view size and opens the camera.
 * Camera frames land in a SurfaceTexture bound to that texture. onFrameAvailable then flags the
 * frame and requests a render. onDrawFrame latches the frame and draws it rotated into a 720x1280
 * offscreen framebuffer. It then hands that texture to processTexture and draws the returned
 * texture into a viewport scaled to cover the view. The custom context factory keeps one EGL
 * context alive until deinitCameraTexture clears it, and the synchronized methods share one lock
 * on this instance.
 */
package com.za.youth.ui.live_video.face_unity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.faceunity.utils.CameraUtils;
import com.za.youth.App;
import com.za.youth.R;
import com.talreren.base.util.DimensionUtils;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

import static android.opengl.GLES20.*;

public class CustomizedCameraRender extends GLSurfaceView implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    private static final String TAG = "CustomizedCameraRender";

    private Context mContext;

    /**
     * Set only through setIsPreviewing. When true, onDrawFrame stretches the output to the real
     * screen height. This is separate from mPreviewing, which tracks whether the camera preview
     * was started.
     */
    private boolean isPreviewing = false;

    /**
     * Defaults, overwritten by openCamera with 1280x720 if the camera supports it, otherwise with
     * the first supported size; onDrawFrame uses them as the frame's aspect ratio.
     */
    private int mCameraPreviewWidth = 1280;
    private int mCameraPreviewHeight = 720;

    /**
     * Facing used to pick the camera in openCamera. It is flipped by changeCamera and replaced by
     * the facing actually opened when openCamera has to fall back.
     */
    private volatile int mCameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Sensor orientation in degrees from CameraInfo. It is applied when drawing into the
     * framebuffer and reported through onCameraOpened.
     */
    private volatile int mCameraRotation = 0;

    private int mViewHeight;
    private int mViewWidth;

    public final SourceTexture mSrcTexture = new SourceTexture();
    /**
     * Wraps the framebuffer's color texture only so that getTransformMatrix can supply the matrix
     * passed to processTexture.
     */
    private volatile SurfaceTexture mDstSurfaceTexture;
    /**
     * Receives camera frames into mSrcTexture. It is replaced on every openCamera and
     * onSurfaceChange, and the old one is released only after the new one is in place.
     */
    private volatile SurfaceTexture mSurfaceTexture;
    /**
     * Created once by EglContextFactory and reused afterwards. Null means the next createContext
     * makes a new context and destroyContext really destroys one.
     */
    private EGLContext mEGLCurrentContext;

    private final ShaderProgram mOffscreenShader = new ShaderProgram();

    private EglContextHandler mOnEGLContextHandler;
    RendererStatusListener mOnRendererStatusListener;

    /**
     * Set by onFrameAvailable and cleared after a draw or on release. onDrawFrame draws nothing
     * while it is false.
     */
    private volatile boolean mUpdateTexture = false;
    /**
     * Both drawers are created lazily in onDrawFrame, so their GL setup runs on the GL thread with
     * the context current.
     */
    private TextureDrawer mCameraToFbo;

    private TextureDrawer mFboToView;

    private float[] mOrientationM = new float[16];
    private float[] mRatio = new float[2];

    private Camera mCamera;
    /**
     * True once startPreview has been reached. It makes openCamera and onSurfaceChange stop the
     * preview before they attach a new texture.
     */
    private volatile boolean mPreviewing = false;
    /**
     * Allows openCamera exactly one release-and-reopen retry when setPreviewTexture fails. It goes
     * back to false only after a full successful open.
     */
    private boolean hasTry = false;

    /**
     * Zero means no framebuffer exists. onDrawFrame builds one when it sees zero, and
     * deinitCameraTexture resets it so the next frame rebuilds it.
     */
    private int mFbo = 0;
    private int mDstTexture = 0;

    private static final boolean DEBUG = false;
    private static final boolean DBG = true;

    public CustomizedCameraRender(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * 根据给定的预览分辨率大小去选择最优的分辨率
     *
     * @param width  期待的预览宽
     * @param height 期待的预览高
     */
    public static int[] choosePreviewSize(Camera.Parameters config, int width, int height) {
        // Picks the exact requested size if the camera lists it, otherwise the preferred video
        // size, otherwise returns {0, 0} and leaves config alone. Any chosen size is also written
        // into config. For example, asking for 1280x720 on a camera that lists it sets and returns
        // {1280, 720}.
        Camera.Size size = config.getPreferredPreviewSizeForVideo();
        List<Camera.Size> allSupportedSize = config.getSupportedPreviewSizes();
        for (Camera.Size s : allSupportedSize) {
            if (s.width == width && s.height == height) {
                config.setPreviewSize(width, height);
                return new int[]{width, height};
            }
        }
        Log.e(TAG, "Unable to set preview size to " + width + "x" + height);
        if (size != null) {
            config.setPreviewSize(size.width, size.height);
            return new int[]{size.width, size.height};
        }
        return new int[]{0, 0};

    }

    /**
     * Allocates an empty width x height RGBA texture with linear filtering and edge clamping, and
     * attaches it as color attachment 0 of a new framebuffer. The ids are stored in mFbo and
     * mDstTexture, and the framebuffer is left bound. An incomplete framebuffer is only logged,
     * not thrown.
     */
    private int createFbo(int width, int height) {
        int[] tex = new int[1];
        int[] fbo = new int[1];
        glGenFramebuffers(1, fbo, 0);
        glGenTextures(1, tex, 0);
        mFbo = fbo[0];
        mDstTexture = tex[0];

        glBindTexture(GL_TEXTURE_2D, mDstTexture);
        glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, width, height, 0, GL_RGBA, GL_UNSIGNED_BYTE, null);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glBindFramebuffer(GL_FRAMEBUFFER, mFbo);
        glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, mDstTexture, 0);
        int oesTextureId = 0;
        int status = glCheckFramebufferStatus(GL_FRAMEBUFFER);
        if (status != GL_FRAMEBUFFER_COMPLETE) {
            Log.e(TAG, "Failed to create framebuffer!!!");
        }
        return oesTextureId;
    }

    private void init() {
        ByteBuffer.allocateDirect(8)
                .put(new byte[]{
                        -1, 1,
                        -1, -1,
                        1, 1,
                        1, -1
                })
                .position(0);
        // GLSurfaceView requires the context factory and client version to be set before
        // setRenderer, so this order must stay. Preserving the context on pause keeps the textures
        // alive across pauses.
        setEGLContextFactory(new EglContextFactory(this));
        setPreserveEGLContextOnPause(true);
        setEGLContextClientVersion(2);
        setRenderer(this);
        // In this mode frames are drawn only when onFrameAvailable calls requestRender.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        if (DBG) {
            setDebugFlags(DEBUG_LOG_GL_CALLS);
        }
    }

    /**
     * Time of the last openCamera call from onSurfaceChanged. It starts at 0, so the first call
     * always opens the camera.
     */
    private long lastTime;

    private synchronized void openCamera() {
        // Camera selection runs only when no camera is held. With a camera already open, the
        // method just reattaches the texture and reapplies the parameters.
        if (null == mCamera) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int numCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == mCameraType) {
                    mCameraId = i;
                    try {
                        mCamera = Camera.open(i);
                    } catch (Exception e) {
                        // If the matching camera fails to open, it tries the other of ids 0 and 1
                        // and shows a toast. It then rereads that camera's info so that
                        // mCameraType follows the camera actually opened.
                        try {
                            if (mCameraId == 1) {
                                mCamera = Camera.open(0);
                                mCameraId = 0;
                                toast("无法打开前置摄像头");
                            } else if (mCameraId == 0) {
                                mCamera = Camera.open(1);
                                mCameraId = 1;
                                toast("无法打开后置摄像头");
                            }
                            Camera.getCameraInfo(mCameraId, cameraInfo);
                        } catch (Exception e1) {
                            toast("无法打开摄像头，请确保相机是否被占用");
                        }
                    }
                    mCameraType = cameraInfo.facing;
                    break;
                }
            }
        }

        // No matching camera, or every open failed: return before any texture is created.
        if (null == mCamera) {
            return;
        }


        if (mPreviewing) {
            mCamera.stopPreview();
        }
        // The new SurfaceTexture gets its listener before the old one is released, so frame
        // delivery moves to the new one.
        SurfaceTexture surfaceTextureLast = mSurfaceTexture;
        mSurfaceTexture = new SurfaceTexture(mSrcTexture.getTextureId());
        mSurfaceTexture.setOnFrameAvailableListener(this);
        if (surfaceTextureLast != null) {
            surfaceTextureLast.release();
        }
        try {
            mCamera.setPreviewTexture(mSurfaceTexture);
        } catch (Exception e) {
            Log.w(TAG, "setPreviewTexture " + Log.getStackTraceString(e));
            // On setPreviewTexture failure, the camera is released and reopened once. hasTry stops
            // the recursion, and after a second failure it stays true, so later failures get no
            // retry until an open succeeds.
            if (!hasTry) {
                hasTry = true;
                releaseCamera();
                openCamera();
            }
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        CameraUtils.setFocusModes(parameters);
        // 1280x720 is used if it is listed, otherwise the first entry. For example, [1920x1080,
        // 640x480] gives 1920x1080.
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        if (supportedPreviewSizes.size() > 0) {
            boolean haveWH = false;
            for (int i = 0; i < supportedPreviewSizes.size(); i++) {
                if (supportedPreviewSizes.get(i).width == 1280 && supportedPreviewSizes.get(i).height == 720) {
                    haveWH = true;
                }
            }

            if (haveWH) {
                mCameraPreviewWidth = 1280;
                mCameraPreviewHeight = 720;
            } else {
                mCameraPreviewWidth = parameters.getSupportedPreviewSizes().get(0).width;
                mCameraPreviewHeight = parameters.getSupportedPreviewSizes().get(0).height;
            }

            Log.i(TAG, "setPreviewSize " + mCameraPreviewWidth + " " + mCameraPreviewHeight);
            parameters.setPreviewSize(mCameraPreviewWidth, mCameraPreviewHeight);
        }

        // In portrait, mOrientationM becomes a 90 degree rotation about the z axis; otherwise it
        // has no rotation.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Matrix.setRotateM(mOrientationM, 0, 90, 0, 0, 1);
            mRatio[1] = 0 * 1.0f / mViewHeight;
            mRatio[0] = 0 * 1.0f / mViewWidth;
        } else {
            Matrix.setRotateM(mOrientationM, 0, 0, 0, 0, 1);
            mRatio[1] = 0 * 1.0f / mViewHeight;
            mRatio[0] = 0 * 1.0f / mViewWidth;
        }

        // A rejected parameter set is only logged, and the preview then runs with the camera's
        // previous parameters.
        try {
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            Log.w(TAG, "setParameters  " + Log.getStackTraceString(e));
        }

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // If either call throws, the error is only logged. The code below still runs, so
        // cameraInfo.orientation keeps its default of 0 if getCameraInfo failed.
        try {
            Camera.getCameraInfo(mCameraId, cameraInfo);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.w(TAG, "setParameters  " + Log.getStackTraceString(e));
        }

        mCameraRotation = cameraInfo.orientation;

        mPreviewing = true;
        if (mOnRendererStatusListener != null) {
            mOnRendererStatusListener.onCameraOpened(this.mCameraType, this.mCameraRotation);
        }
        hasTry = false;
    }

    /**
     * Detaches the frame listener and clears mUpdateTexture first, so no stale frame is drawn. The
     * finally block releases and nulls the camera even when stopPreview or setPreviewTexture
     * throws.
     */
    private void releaseCamera() {
        try {
            if (mSurfaceTexture != null) {
                mSurfaceTexture.setOnFrameAvailableListener(null);
            }
            mUpdateTexture = false;
            if (null != mCamera) {
                mCamera.stopPreview();
                mCamera.setPreviewTexture(null);
            }
            mPreviewing = false;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != mCamera) {
                mCamera.release();
                mCamera = null;
            }
        }
    }

    private void toast(final String msg) {
        // Posts the message through App.mainHandler rather than showing it from the calling
        // thread, which may be the GL thread when reached from onSurfaceChanged.
        App.mainHandler.post(new ToastRunnable(this, msg));
    }

    public void changeCamera() {
        // Uses the same lock as openCamera and the synchronized renderer methods, so a switch
        // cannot interleave with onDrawFrame. Because mCamera is null after the release,
        // openCamera does a fresh selection for the flipped facing.
        synchronized (this) {
            releaseCamera();
            mCameraType = mCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            openCamera();
        }
    }

    /**
     * The camera's SurfaceTexture is released only when the context changed. Nulling
     * mEGLCurrentContext makes the factory create a new context next time and lets destroyContext
     * free the old one.
     */
    public void deinitCameraTexture(boolean contextChanged) {
        mUpdateTexture = false;
        if (null != mDstSurfaceTexture) {
            mDstSurfaceTexture.release();
        }
        mFbo = 0;

        if (null != mSurfaceTexture && contextChanged) {
            mSurfaceTexture.release();
        }

        mEGLCurrentContext = null;
        releaseCamera();
    }

    /**
     * Maps the display's Surface rotation constant to degrees, with 0 for any other value.
     */
    public int getDisplayRotation() {
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int rotateAngle = 0;
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                rotateAngle = 0;
                break;
            case Surface.ROTATION_90:
                rotateAngle = 90;
                break;
            case Surface.ROTATION_180:
                rotateAngle = 180;
                break;
            case Surface.ROTATION_270:
                rotateAngle = 270;
                break;
            default:
                rotateAngle = 0;
        }
        return rotateAngle;
    }

    public boolean getIsPreviewing() {
        return isPreviewing;
    }

    /**
     * 摄像头id
     **/
    private int mCameraId;

    /**
     * Runs from onSurfaceCreated on the GL thread. A shader load failure is only printed, and the
     * handler is told about the context only when one has been created.
     */
    public void initCameraTexture() {
        try {
            mOffscreenShader.loadProgram(R.raw.vshader, R.raw.fshader, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != mOnEGLContextHandler && null != mEGLCurrentContext) {
            mOnEGLContextHandler.onEglContextCreated(mEGLCurrentContext);
        }
        mSrcTexture.init();
    }

    private static class EglContextFactory implements GLSurfaceView.EGLContextFactory {
        private static int contextClientVersion = 12440;
        private CustomizedCameraRender renderer;

        public EglContextFactory(CustomizedCameraRender renderer) {
            Log.i(TAG, "MyContextFactory " + renderer);
            this.renderer = renderer;
        }

        /**
         * Returns the cached context when one exists, so textures survive surface recreation. The
         * first call creates an unshared context from an attribute list pairing
         * contextClientVersion with 2.
         */
        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
            Log.i(TAG, "createContext " + egl + " " + display + " " + eglConfig);
            logEglErrors("before createContext", egl);
            int[] attrib_list = {contextClientVersion, 2, EGL10.EGL_NONE};
            EGLContext context = null;
            if (null == renderer.mEGLCurrentContext) {
                renderer.mEGLCurrentContext = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
                context = renderer.mEGLCurrentContext;
            } else {
                context = renderer.mEGLCurrentContext;
            }
            logEglErrors("after createContext", egl);
            return context;
        }

        /**
         * Destroys the context only after the renderer's cached context has been cleared by
         * deinitCameraTexture; otherwise the context is kept for reuse.
         */
        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            Log.i(TAG,
                    "destroyContext " + egl + " " + display + " " + context + " " + renderer.mEGLCurrentContext);
            if (null == renderer.mEGLCurrentContext) {
                egl.eglDestroyContext(display, context);
            }
        }

        /**
         * eglGetError returns one pending error per call, so the loop logs each error in hex until
         * it reads EGL_SUCCESS.
         */
        private static void logEglErrors(String tag, EGL10 egl) {
            while (true) {
                int error = egl.eglGetError();
                if (error == EGL10.EGL_SUCCESS) {
                    break;
                }
                Log.i(TAG, String.format(Locale.US, "%s: EGL error: 0x%x", new Object[]{tag, Integer.valueOf(error)}));
            }
        }
    }

    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        Log.i(TAG, "onDrawFrame " + mUpdateTexture + " " + mCameraPreviewWidth + " " + mCameraPreviewHeight);
        // On the first frame, or after deinitCameraTexture, this builds the 720x1280 framebuffer
        // and wraps its texture in a fresh SurfaceTexture.
        if (mFbo == 0) {
            createFbo(720, 1280);
            if (mDstSurfaceTexture != null) {
                mDstSurfaceTexture.release();
            }
            mDstSurfaceTexture = new SurfaceTexture(mDstTexture);
        }

        if (mCameraToFbo == null) {
            mCameraToFbo = new TextureDrawer(true);
        }
        if (mFboToView == null) {
            mFboToView = new TextureDrawer(false);
        }
        int displayRotation = getDisplayRotation();
        if (mUpdateTexture) {
            glClearColor(0, 0, 0, 1);
            glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
            try {
                // If latching the camera frame fails, the method returns with mUpdateTexture still
                // set.
                mSurfaceTexture.updateTexImage();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            glFinish();
            // First pass: the frame is drawn into the framebuffer, rotated by the sensor
            // orientation. Binding 0 afterwards sends the second pass to the view.
            glViewport(0, 0, 720, 1280);
            glBindFramebuffer(GL_FRAMEBUFFER, mFbo);
            mCameraToFbo.setRotation(mCameraRotation);
            mCameraToFbo.draw(mSrcTexture.getTextureId());
            glBindFramebuffer(GL_FRAMEBUFFER, 0);
            // x is the view width, and y follows the preview's width/height ratio. For example, a
            // view 1080 wide with 1280x720 preview gives y = 1080*1280/720 = 1920. With
            // isPreviewing and a screen height of 2340, x becomes 1080*2340/1920 = 1316 and y
            // becomes 2340.
            int x = (int) (mViewWidth * 1.0f);
            int y = (int) (x * mCameraPreviewWidth * 100.0f / mCameraPreviewHeight / 100.0f);
            if (isPreviewing) {
                x = (int) (x * (DimensionUtils.getRealScreenHeight(getContext()) * 1.0f / y));
                y = DimensionUtils.getRealScreenHeight(getContext());
            }
            // Front: display rotation 0 gives 180 and 90 gives 90. Back: 0 gives 180 and 90 gives
            // 270. For a front camera at 270 the result is -90, since Java's % keeps the sign.
            int displayDirection;
            if (mCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                displayDirection = (-displayRotation + 180) % 360;
            } else {
                displayDirection = (displayRotation + 180) % 360;
            }
            Log.i(TAG, "glViewport " + x + " " + y + " " + mViewWidth + " " + mViewHeight + " " +
                    mCameraPreviewWidth + " " + mCameraPreviewHeight + " " + displayDirection);
            // Centers an x by y viewport over the view, letting overflow fall off both edges. For
            // example, 1316x2340 on a 1080x2200 view starts at (-118, -70).
            glViewport(-(x - mViewWidth) / 2, -(y - mViewHeight) / 2, x, y);
            mFboToView.setRotation(displayDirection);

            if (mCameraType == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mFboToView.setFlip(true, false);
            } else {
                mFboToView.setFlip(false, false);
            }
            float[] mtx = new float[16];
            mDstSurfaceTexture.getTransformMatrix(mtx);
            // The listener receives the framebuffer texture, the context, the viewport size and
            // the matrix, and the texture id it returns is what reaches the screen. Without a
            // listener, only the cleared view is shown.
            if (mOnRendererStatusListener != null) {
                int processedTextureId = mOnRendererStatusListener.processTexture(mDstTexture, mEGLCurrentContext, x, y, mtx);
                mFboToView.draw(processedTextureId);
            }
            mUpdateTexture = false;
        }
        Log.i(TAG, "onDrawFrame " + gl + " end orientation " + mCameraRotation + " " + displayRotation);
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        Log.d(TAG, "onFrameAvailable: ");
        mUpdateTexture = true;
        requestRender();
    }

    /**
     * Reattaches the held camera to a new SurfaceTexture without reopening it or touching its
     * parameters. It does nothing when no camera is held, and on failure it only marks the preview
     * as stopped.
     */
    public synchronized void onSurfaceChange() {
        if (null == mCamera) {
            return;
        }
        if (mPreviewing) {
            mCamera.stopPreview();
        }
        SurfaceTexture surfaceTextureLast = mSurfaceTexture;
        mSurfaceTexture = new SurfaceTexture(mSrcTexture.getTextureId());
        mSurfaceTexture.setOnFrameAvailableListener(this);
        if (surfaceTextureLast != null) {
            surfaceTextureLast.release();
        }
        try {
            mCamera.setPreviewTexture(mSurfaceTexture);
        } catch (Exception e) {
            Log.w(TAG, "setPreviewTexture " + Log.getStackTraceString(e));
            mPreviewing = false;
            return;
        }
        mCamera.startPreview();
        mPreviewing = true;
        if (mOnRendererStatusListener != null) {
            mOnRendererStatusListener.onCameraOpened(this.mCameraType, this.mCameraRotation);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public synchronized void onSurfaceChanged(GL10 gl, int i, int i2) {
        Log.i(TAG, "onSurfaceChanged " + gl + " " + i + " " + i2);
        mViewWidth = i;
        mViewHeight = i2;
        // Updates the size on every call but opens the camera at most once per 1000 ms. For
        // example, a second call 300 ms after the first skips openCamera and still forwards to the
        // listener.
        if (System.currentTimeMillis() - lastTime > 1000l) {
            openCamera();
            lastTime = System.currentTimeMillis();
        }

        if (null != mOnRendererStatusListener) {
            mOnRendererStatusListener.onSurfaceChanged(gl, i, i2);
        }
        Log.i(TAG, "onSurfaceChanged end  " + mCameraRotation + " " + mPreviewing);
    }

    @Override
    public synchronized void onSurfaceCreated(GL10 gl, EGLConfig eGLConfig) {
        Log.i(TAG, "onSurfaceCreated " + gl);
        // The source texture must exist before the listener's onSurfaceCreated, and before
        // openCamera builds a SurfaceTexture on it.
        initCameraTexture();
        if (null != mOnRendererStatusListener) {
            mOnRendererStatusListener.onSurfaceCreated(gl, eGLConfig);
        }
        Log.i(TAG, "onSurfaceCreated " + gl + " end");
    }

    public void onSurfaceDestroyed(boolean contextChanged) {
        deinitCameraTexture(contextChanged);
        if (contextChanged) {
            // The listener is told only when the context changed, and the call is posted through
            // App.mainHandler via SurfaceDestroyedRunnable.
            App.mainHandler.post(new SurfaceDestroyedRunnable(this));
        }
    }

    /**
     * Takes effect only on the next openCamera that runs while no camera is held.
     */
    public synchronized void setCameraType(int type) {
        mCameraType = type;
    }

    public void setIsPreviewing(boolean isPreviewing) {
        this.isPreviewing = isPreviewing;
    }

    public void setOnEGLContextHandler(EglContextHandler onEGLContextHandler) {
        mOnEGLContextHandler = onEGLContextHandler;
    }

    public void setOnRendererStatusListener(RendererStatusListener listener) {
        mOnRendererStatusListener = listener;
    }

    public CustomizedCameraRender(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        init();
    }

    public interface EglContextHandler {
        void onEglContextCreated(EGLContext mEGLContext);
    }

    /**
     * processTexture runs on the GL thread from onDrawFrame and must return the texture id to
     * draw. onCameraOpened receives the camera facing and the sensor rotation.
     */
    public interface RendererStatusListener {
        void onCameraOpened(int i, int i2);

        int processTexture(int i, EGLContext eGLContext, int i2, int i3, float[] fArr);

        void onSurfaceChanged(GL10 gl10, int i, int i2);

        void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig);

        void onSurfaceDestroyed();
    }
}
