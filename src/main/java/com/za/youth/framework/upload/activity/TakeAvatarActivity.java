/*
 * Asks for storage and camera permission, previews the front camera on a SurfaceView, and when the
 * shutter is pressed passes a photo cut to the mask square on to the crop screen. The
 * CameraManager singleton is shared. The preview is restarted from surfaceChanged, from onResume
 * and from the camera-granted action. The camera is released in onPause, in surfaceDestroyed and
 * before each restart. surfaceChanged records the surface size that both the preview ratio and the
 * crop scale depend on. Helper listener classes read and write the package-visible fields
 * directly.
 */
package com.za.youth.framework.upload.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.event.ImagePathEvent;
import com.za.youth.event.AvatarUpdateEvent;
import com.za.youth.framework.upload.MaskImageView;
import com.za.youth.framework.upload.camera.CameraManager;
import com.za.youth.util2.LogUtils;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StoragePaths;
import com.talreren.permission.lib.PermissionGroup;
import com.talreren.permission.lib.ZAPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Front-camera capture screen. The shot is cut to a square under the mask, saved, and opened in
 * CropAvatarActivity. This screen closes when the crop flow posts AvatarUpdateEvent or ImagePathEvent.
 */
public class TakeAvatarActivity extends BaseTitleActivity implements SurfaceHolder.Callback {
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private MaskImageView maskView;
    Button takePhotoButton;
    /**
     * Surface size in pixels from the latest surfaceChanged; zero until it first fires.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Path of the last saved shot. saveBitmap sets it and nulls it when the write fails;
     * CaptureCallback passes it to the crop screen.
     */
    String imagePath;
    /**
     * Read from the isUploadInBgService extra, defaulting to true, and passed on unchanged to the
     * crop screen.
     */
    boolean uploadInBackground = true;

    /** 相机拍摄提示标记 */
    boolean cameraHintShown = true;

    private void requestCameraPermission() {
        ZAPermission.with(this)
                .permission("android.permission.CAMERA")
                .onDenied(new CameraDeniedAction(this))
                .onGranted(new CameraGrantedAction(this))
                .start();
    }

    /**
     * Releases any open camera first, so every caller starts from a released camera. The ratio
     * passed is surface height over width: a 1080x1920 surface gives about 1.78. This also
     * re-enables the shutter that TakeButtonListener disabled.
     */
    final void startPreview() {
        CameraManager.getInstance().releaseCamera();
        CameraManager.getInstance().selectCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        CameraManager.getInstance().startPreview(surfaceHolder,
                DimensionUtils.getDisplayHeight(this), (float) previewHeight / previewWidth, false);
        if (takePhotoButton != null) {
            takePhotoButton.setEnabled(true);
        }
    }

    private void requestStoragePermission() {
        ZAPermission.with(this)
                .permission(PermissionGroup.STORAGE)
                .onDenied(new StorageDeniedAction(this))
                .onGranted(new StorageGrantedAction(this))
                .start();
    }

    /**
     * 去除子类Activity content 的上边距
     */
    private void removeContentTopMargin() {
        // The cast throws ClassCastException unless the content container's layout params are
        // FrameLayout params. Only the top margin is zeroed.
        ViewGroup.LayoutParams params = mContentLayout.getLayoutParams();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
        layoutParams.topMargin = 0;
        mContentLayout.setLayoutParams(layoutParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.take_avatar_activity;
    }

    @Override
    public void bindListener() {
        getBaseTitleBar().setRightIcon(R.drawable.change_camera_icon, new CameraSwitchListener(this));
        takePhotoButton.setOnClickListener(new TakeButtonListener(this));
    }

    @Override
    public void findViews() {
        surfaceView = find(R.id.surface_view);
        maskView = find(R.id.view_take_photo_mask);
        takePhotoButton = find(R.id.btn_take_photo);
    }

    @Override
    public void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uploadInBackground = bundle.getBoolean("isUploadInBgService", true);
        }
        removeContentTopMargin();
        setTitle(R.string.take_avatar_title);
        // 申请权限
        requestStoragePermission();
        requestCameraPermission();
        // Needed for the AvatarUpdateEvent and ImagePathEvent handlers; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViewData() {
        if (getIntent() != null) {
            uploadInBackground = getIntent().getBooleanExtra("isUploadInBgService", true);
        }

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setKeepScreenOn(true);
        // The callback makes surfaceChanged supply the real surface size and start the first
        // preview.
        surfaceHolder.addCallback(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CameraManager.getInstance().release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        // Frees the camera while the screen is hidden; onResume starts it again.
        CameraManager.getInstance().releaseCamera();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks skip the restart until the views and holder are set, which leaves the
        // first start to surfaceChanged.
        if (surfaceView != null && surfaceHolder != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The stored holder and size feed startPreview below and later cropToMaskArea.
        surfaceHolder = holder;
        previewWidth = width;
        previewHeight = height;
        LogUtils.logDebug("TakeAvatarActivity", "surfaceChanged: width=" + width + ",height=" + height);
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraManager.getInstance().releaseCamera();
    }

    /**
     * 监听 EventBus
     */
    @Subscribe
    public void onEvent(AvatarUpdateEvent event) {
        finish();
    }

    @Subscribe
    public void onEvent(ImagePathEvent event) {
        finish();
    }

    final void saveBitmap(Bitmap input) {
        String path = StoragePaths.getDirectory(App.getAppContext(), 1);
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // A millisecond timestamp gives each shot its own name.
        imagePath = path + System.currentTimeMillis() + ".jpg";
        file = new File(imagePath);
        FileOutputStream foutput = null;
        boolean saved = false;
        try {
            foutput = new FileOutputStream(file);
            // Write errors are printed; imagePath is cleared below if the file was not written.
            saved = input.compress(Bitmap.CompressFormat.JPEG, 100, foutput);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (foutput != null) {
                try {
                    foutput.flush();
                } catch (Exception e) {
                    // A failed flush or close also counts as not saved.
                    saved = false;
                    e.printStackTrace();
                }
            }

            if (foutput != null) {
                try {
                    foutput.close();
                } catch (Exception e) {
                    saved = false;
                    e.printStackTrace();
                }
            }
        }
        // On any failure the partial file is removed and imagePath is nulled, so a stale path from
        // an earlier shot is never forwarded.
        if (!saved) {
            file.delete();
            imagePath = null;
        }
    }

    /**
     * Scales the shot so its width matches the surface width. It then cuts a square as wide as the
     * image, starting at the mask's offset below the surface top. Example: a 1080-wide shot on a
     * 720-wide surface scales by 0.667. A 720x960 result with the mask 100 px down gives a 720x720
     * crop from y=100. If the square would pass the bottom, the scaled image is returned uncut.
     */
    final Bitmap cropToMaskArea(Bitmap shot) {
        int bitmapWidth = shot.getWidth();
        int bitmapHeight = shot.getHeight();

        float scale = (float) previewWidth / bitmapWidth;
        Matrix matrix = new Matrix();
        matrix.preScale(scale, scale);

        Bitmap bitmap1 = Bitmap.createBitmap(shot, 0, 0, bitmapWidth, bitmapHeight, matrix, false);

        int imageWidth = bitmap1.getWidth();
        int imageHeight = bitmap1.getHeight();
        int square = imageWidth;
        int top = maskView.getTop() - surfaceView.getTop();
        int left = 0;

        if (left + square > imageWidth || top + square > imageHeight) {
            return bitmap1;
        }

        return Bitmap.createBitmap(bitmap1, left, top, square, square);
    }
}
