/*
 * Crop screen for a picture whose path arrives in the intent. CropView shows it through a
 * FileProvider Uri, and OK writes the cropped bitmap as a JPEG into app storage. With a session
 * token the file goes to UploadPresenter: in background mode the screen closes at once, otherwise
 * it stays registered on EventBus. A CropUploadEvent then either reopens the album or posts an
 * AvatarUpdateEvent with the saved path. Without a token only an ImagePathEvent with the local
 * path is posted. Registration happens in init and is undone in onDestroy.
 */
package com.za.youth.framework.upload.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.ImagePathEvent;
import com.za.youth.event.CropUploadEvent;
import com.za.youth.event.AvatarUpdateEvent;
import com.za.youth.framework.upload.task.UploadPresenter;
import com.za.youth.util2.SessionStore;
import com.talreren.album.AlbumLauncher;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.view.BaseView;
import com.talreren.base.util.StoragePaths;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ToastUtils;
import com.talreren.cropview.CropUtils;
import com.talreren.cropview.CropView;
import com.talreren.log.Logger;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CropAvatarActivity extends BaseActivity
        implements View.OnClickListener, CropView.Callback, BaseView {
    private CropView cropView;
    private TextView cancelButton;
    private TextView okButton;
    private String originImagePath;
    private UploadPresenter uploader;
    /**
     * Written by each cropAndSave; the success case of onEvent reports this file's path.
     */
    private File outputFile;
    /**
     * Defaults to true. It is read from the isUploadInBgService extra in both init and
     * initViewData, and each falls back to true when the extra is missing.
     */
    private boolean uploadInBackground = true;

    private void cropAndSave() {
        File dir = new File(StoragePaths.getDirectory(App.getAppContext(), 1));
        if (!new File(dir.toString()).exists()) {
            new File(dir.toString()).mkdirs();
        }
        // A millisecond timestamp names the file, so each confirm writes a new JPEG instead of
        // overwriting the previous crop.
        outputFile = new File(dir,
                System.currentTimeMillis() + ".jpg");
        // 通过 FileProvider 获取 outputFile 的 Uri
        Uri outputFileUri = FileProvider.getUriForFile(this, "com.za.youth.fileprovider", outputFile);
        // 用户从裁剪页获取 最终加工的图片
        Bitmap bitmap = (Bitmap) cropView.getOutput().data;
        // 把bitmap保存为图片到指定路径 （FileProvider）
        if (CropUtils.saveBitmap(getContext(),
                outputFileUri, bitmap, 80).success) {
            if (hasUserToken()) {
                uploader.uploadPhotoPath(outputFile.getPath(), uploadInBackground);
                // 如果在后台上传，将界面 finish 掉
                if (uploadInBackground) {
                    // In foreground mode the screen stays open, so the CropUploadEvent result can be
                    // handled below.
                    finish();
                }
            } else {    // 如果用户未登录，不执行任何云端操作，仅发送 imagePath 本地图片地址
                ImagePathEvent event = new ImagePathEvent();
                event.path = outputFile.getPath();
                EventBus.getDefault().post(event);
                finish();
            }
        } else {
            ToastUtils.show(this, R.string.crop_failed);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.crop_avatar_activity;
    }

    @Override
    public void bindListener() {
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public void error() {
        ToastUtils.show(this, R.string.file_is_corrupted);
        finish();
    }

    @Override
    public void findViews() {
        cropView = find(R.id.crop_view);
        cancelButton = find(R.id.tv_cancle);
        okButton = find(R.id.tv_ok);
    }

    @Override
    public void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uploadInBackground = bundle.getBoolean("isUploadInBgService", true);
        }
        // The presenter receives this activity as its BaseView.
        uploader = new UploadPresenter(this);
        // Paired with unregisterIfPresent in onDestroy, so the CropUploadEvent subscriber lives only as
        // long as the screen.
        EventBusUtil.registerIfAbsent(this);
    }

    @Override
    public void initViewData() {
        if (getIntent() != null) {
            originImagePath = getIntent().getStringExtra("arg_origin_image_path");
            uploadInBackground = getIntent().getBooleanExtra("isUploadInBgService", true);
        }

        // With no source path there is nothing to crop, so the screen closes before CropView is
        // built.
        if (StringUtils2.isEmpty(originImagePath)) {
            finish();
            return;
        }

        // Uses the same authority as cropAndSave. FileProvider.getUriForFile throws
        // IllegalArgumentException for a file outside the paths that provider exposes.
        Uri sourceUri = FileProvider.getUriForFile(this, "com.za.youth.fileprovider"
                , new File(originImagePath));

        cropView.of(sourceUri)
                .withCallback(this)
                .build()
                .initialize(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_ok:
                cropAndSave();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregisterIfPresent(this);
        super.onDestroy();
    }

    /**
     * 监听 EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CropUploadEvent event) {
        // Values other than 1 and 2 fall through and do nothing.
        switch (event.value) {
            case 1:       // 图片裁剪失败
                AlbumLauncher.openAlbum(getActivity(), 20);
                Logger.debug("图片裁剪失败");
                break;
            case 2:       // 图片裁剪成功
                AvatarUpdateEvent updateEvent = new AvatarUpdateEvent();
                // outputFile is the file written by the most recent cropAndSave.
                // TakeAvatarActivity closes on this AvatarUpdateEvent.
                updateEvent.avatarPath = outputFile.getPath();
                EventBusUtil.post(updateEvent);
                Logger.debug("图片裁剪成功:");
                break;
        }
    }

    /**
     * True only for a non-empty session cookie token. cropAndSave uses it to choose between
     * uploading and posting just the local path.
     */
    public boolean hasUserToken() {
        return !StringUtils2.isEmpty(SessionStore.getCookieToken());
    }
}
