/*
 * Offers a bottom popup with three choices for a new photo: pick from the album, take one with the
 * camera, or cancel. The album choice launches the album with request code 103 and the limit
 * passed to the constructor. The camera choice first asks for the CAMERA permission and hands this
 * dialog to the granted and denied actions. launchCamera starts the capture with request code 19
 * and remembers the target file, so the host can read it through getImagePath when the result
 * comes back. Each choice dismisses the popup.
 */
package com.za.youth.ui.profile.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.policy.dialog.BasePopupWindow;
import com.talreren.album.AlbumLauncher;
import com.talreren.base.util.StoragePaths;
import com.talreren.permission.lib.ZAPermission;

import java.io.File;

public class ProfileAvatarDialog extends BasePopupWindow implements View.OnClickListener {

    /**
     * Path of the file the camera was told to write, set by launchCamera; null until then.
     */
    private String imagePath;
    private int selectLimit;
    Activity activity;
    /**
     * initView is empty, so views are looked up here; findViews must run before initTitle and
     * bindClickListeners, which use the fields.
     */
    public ProfileAvatarDialog(Activity activity,int selectLimit) {
        super(activity);
        this.activity=activity;
        this.selectLimit = selectLimit;
        findViews();
        initTitle();
        bindClickListeners();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.popup_window_profile_change_head_layout;
    }

    @Override
    protected void initView() {

    }

    private TextView nickText, fromPhotoText, cancelText, fromCameraText;

    protected void bindClickListeners() {
        fromPhotoText.setOnClickListener(this);
        fromCameraText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    protected void findViews() {
        nickText = (TextView) findView(R.id.nick_name_tv);
        fromPhotoText = (TextView) findView(R.id.txt_from_photo);
        fromCameraText = (TextView) findView(R.id.txt_from_camera);
        cancelText = (TextView) findView(R.id.txt_cancel);
    }

    public String getImagePath() {
        return imagePath;
    }

    protected void initTitle() {
        nickText.setText(R.string.upload_photo);
    }

    public void launchCamera() {
        if(activity == null) return;

        final File targetDir = new File(StoragePaths.getDirectory(App.getAppContext(), 1));
        if (!targetDir.exists()) {
            // noinspection ResultOfMethodCallIgnored
            targetDir.mkdirs();
        }
        // The current time in milliseconds gives each capture its own file name in the directory.
        final File imageFile = new File(targetDir, System.currentTimeMillis() + ".jpg");
        imagePath = imageFile.getPath();

        Uri imageUri;
        // From Android N on, apps targeting N or later cannot pass a file URI to another app, so
        // the file is shared through the FileProvider authority instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(activity, "com.za.youth.fileprovider", imageFile);
        } else {
            imageUri = Uri.fromFile(imageFile);
        }
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        activity.startActivityForResult(intent, 19);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_from_photo:
                AlbumLauncher.launch(activity, 103, selectLimit);
                this.dismiss();
                break;
            case R.id.txt_from_camera:
                // The popup is dismissed right after the request starts, without waiting for the
                // permission result.
                ZAPermission.with((FragmentActivity) getContext())
                        .permission(Manifest.permission.CAMERA)
                        .onGranted(new PermissionRetryAction(this))
                        .onDenied(new CameraPermissionDeniedAction(this)).start();
                this.dismiss();
                break;
            case R.id.txt_cancel:
                this.dismiss();
                break;
        }
    }
}
