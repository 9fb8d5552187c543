/*
 * Runs a photo upload on behalf of a view. uploadPhotos checks the paths and shows a loading
 * toast, then compresses them through CompressImagesTask, and UploadResultSubscriber passes the
 * result to uploadViaManager. That step either starts UploadMediaIntentService or drives
 * MediaUploader directly. Upload callbacks then write successCount and ask the presenter for the
 * result toast. When there is no view or no usable photo, a CropUploadEvent with value 1 is posted
 * instead.
 */
package com.za.youth.framework.upload.task;

import android.app.Service;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.event.CropUploadEvent;
import com.za.youth.framework.rx.RequestFactories;
import com.za.youth.framework.upload.impl.MediaUploader;
import com.za.youth.framework.upload.service.UploadMediaIntentService;
import com.talreren.log.Logger;
import com.talreren.base.util.LoadingToast;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.view.BaseView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * 上传接口封装
 */
public class UploadPresenter {

    private BaseView view;
    /**
     * 传输成功的图片数量
     */
    volatile int successCount = 0;

    public UploadPresenter(BaseView view) {
        this.view = view;
    }

    /**
     * Without a view, uploadPhotos always takes the early exit, so with this form only
     * uploadFromService uploads anything.
     */
    public UploadPresenter() {
    }

    /**
     * 把图片交给上传管理器进行上传
     *
     * @param asOriginal 是否以原图方式发送
     * @param result     处理后的图片地址
     */
    final void uploadViaManager(boolean asOriginal, ArrayList<String> result, boolean useService) {
        if (useService) {
            // The service path needs a view context; the direct path uses the application context
            // and reports to UploadManagerCallback.
            UploadMediaIntentService.startUpload(view.getContext(), asOriginal, result);
        } else {
            MediaUploader.getInstance().setContext(App.getAppContext());
            // asOriginal is passed to the uploader as 1 or 0.
            MediaUploader.getInstance().uploadPhotos(asOriginal ? 1 : 0, result);
            MediaUploader.getInstance().setListener(new UploadManagerCallback(this, asOriginal, result));
        }
    }

    /**
     * 上传进度同步
     *
     * @param asOriginal 是否以原图方式发送
     * @param size       发送的图片数量
     */
    void reportProgress(boolean asOriginal, int size) {
        // With 3 photos: 3 successes give the all-success toast, 2 give "2 succeeded, 1 failed",
        // and 0 gives the generic failure toast.
        if (successCount == size) {
            showResultToast(asOriginal, successCount, 0);
        } else if (size - successCount != 0 && successCount != 0) {
            showResultToast(asOriginal, successCount, size - successCount);
        } else if (successCount == 0) {
            showToast(R.string.upload_failure);
        }
    }

    /**
     * 上传单个图片
     *
     * @param path       本地图片地址
     * @param useService 是否使用service
     */
    public void uploadPhotoPath(String path, boolean useService) {
        ArrayList<String> photoPaths = new ArrayList<>();
        photoPaths.add(path);
        // Always sends as original, so the result toast never shows counts.
        uploadPhotos(true, photoPaths, useService);
    }

    /**
     * 单个图片上传
     *
     * @param asOriginal 原图状态
     * @param path       本地图片地址
     * @param useService 是否使用service
     */
    public void uploadPhoto(boolean asOriginal, String path, boolean useService) {
        ArrayList<String> photoPaths = new ArrayList<>();
        photoPaths.add(path);
        uploadPhotos(asOriginal, photoPaths, useService);
    }

    /**
     * 上传多图片
     *
     * @param asOriginal 原图标记
     * @param photos     图片地址
     * @param useService 是否用服务发送
     */
    public void uploadPhotos(boolean asOriginal,
                             ArrayList<String> photos,
                             boolean useService) {
        // No view or nothing to send: posts an CropUploadEvent with value 1 and returns without showing
        // the loading toast.
        if (view == null || view.getContext() == null
                || photos == null || photos.isEmpty()) {
            CropUploadEvent event = new CropUploadEvent();
            event.value = 1;
            EventBus.getDefault().post(event);
            return;
        }

        // filterValidPhotos returns null, not an empty list, when nothing passes, which is why
        // null is checked.
        photos = filterValidPhotos(view.getContext(), photos);
        if (photos == null || photos.isEmpty()) {
            CropUploadEvent event = new CropUploadEvent();
            event.value = 1;
            EventBus.getDefault().post(event);
            return;
        }

        // The loading toast appears only once at least one photo has passed the checks; the
        // compressed list then goes to UploadResultSubscriber.
        LoadingToast.show(App.getAppContext(), R.string.uploading, true);
        // 先压缩图片，再交给上传流程
        RequestFactories.newFactoryFor(view.getLifecycleProvider())
                        .build(new CompressImagesTask(this, photos))
                        .subscribe(new UploadResultSubscriber(this, asOriginal, useService));

    }

    void showToast(int resId) {
        ToastUtils.show(App.getAppContext(), resId);
    }

    /**
     * 显示传输结果
     *
     * @param asOriginal     图片本身的状态
     * @param successCount   成功数量
     * @param failedcount    失败数量
     */
    private void showResultToast(boolean asOriginal, int successCount, int failedcount) {
        // Original uploads always get the plain success text; otherwise the message carries the
        // counts.
        if (asOriginal) {
            ToastUtils.show(
                    App.getAppContext(), R.string.upload_success);
        } else if (failedcount == 0) {
            ToastUtils.show(
                    App.getAppContext(), App.getAppContext().getString(R.string.upload_photo_success_count,
                            successCount));
        } else {
            ToastUtils.show(
                    App.getAppContext(), App.getAppContext().getString
                            (R.string.upload_photo_success_and_failure_count,
                                    successCount,
                                    failedcount));
        }
    }

    /**
     * 在service中进行上传
     *
     * @param service    service実体
     * @param asOriginal 当前图片的状态
     * @param photos     待上传图片
     */
    public void uploadFromService(Service service,
                                  boolean asOriginal,
                                  ArrayList<String> photos) {
        MediaUploader.getInstance().setContext(App.getAppContext());
        // The same uploader call as the direct path, but here the listener is
        // ServiceUploadCallback, whose success leads to notifyFinished instead of reportProgress.
        MediaUploader.getInstance().uploadPhotos(asOriginal ? 1 : 0, photos);
        MediaUploader.getInstance().setListener(new ServiceUploadCallback(this, asOriginal));
    }

    /**
     * service上传成功后调用
     *
     * @param asOriginal 是否为原图
     */
    void notifyFinished(boolean asOriginal) {
        int tempCount = successCount;
    }

    /**
     * 过滤无效的图片
     *
     * @param photosSelected 选择的图片列表
     */
    private ArrayList<String> filterValidPhotos(Context context,
                                                ArrayList<String> photosSelected) {
        if (photosSelected == null || photosSelected.isEmpty()) {
            return null;
        }

        ArrayList<String> result = new ArrayList<>();
        for (String filePath : photosSelected) {
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }

            File file = new File(filePath);
            // Each rejected file shows its own toast, so several bad files produce several toasts.
            if (!file.exists()) {
                ToastUtils.showToastRes(context, R.string.file_no_exists, Toast.LENGTH_SHORT);
                continue;
            }
            // 获取一下文件的大小
            Logger.debug("upload photo", "file length:" + file.length());
            // 10 * 1024 * 1024 is 10,485,760 bytes; larger files are skipped.
            if (file.length() > 10 * 1024 * 1024) {
                // 单张图片最大10M
                ToastUtils.showToastRes(context, R.string.upload_photo_too_big, Toast.LENGTH_SHORT);
                continue;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // A bounds-only decode reads the size; a file BitmapFactory cannot read reports -1,
            // which fails the 100-pixel check below.
            BitmapFactory.decodeFile(file.getPath(), options);
            Logger.debug("upload photo", "file width:" + options.outWidth + " height:"
                    + options.outHeight);
            if (options.outHeight < 100 || options.outWidth < 100) {
                // 宽高太小
                ToastUtils.showToastRes(context, R.string.upload_photo_too_small, Toast.LENGTH_SHORT);
                continue;
            }
            result.add(filePath);
        }

        if (result.isEmpty()) {
            return null;
        }

        return result;
    }
}
