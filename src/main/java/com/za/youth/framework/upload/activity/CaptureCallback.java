/*
 * Picture listener that TakeButtonListener hands to takePicture. The captured bitmap is cut to the
 * mask square and saved by the activity, and its path and upload mode are routed to
 * CropAvatarActivity.
 */
package com.za.youth.framework.upload.activity;

import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.framework.upload.camera.CameraManager;
import com.za.youth.router.ZARouter;

class CaptureCallback implements CameraManager.PictureListener {
    final TakeButtonListener takeListener;

    CaptureCallback(TakeButtonListener takeListener) {
        this.takeListener = takeListener;
    }

    @Override
    public void onPictureCaptured(Bitmap bitmap) {
        // saveBitmap sets imagePath, so it must run before the path is read below. After a failed
        // write that path is null.
        takeListener.activity.saveBitmap(takeListener.activity.cropToMaskArea(bitmap));
        Postcard cropRouter = ZARouter.getInstance().getARouter("/upload/CropAvatarActivity");
        cropRouter.withBoolean("isUploadInBgService",
                takeListener.activity.uploadInBackground);
        cropRouter.withString("arg_origin_image_path", takeListener.activity.imagePath);
        cropRouter.navigation(takeListener.activity.getActivity());
    }
}
