/*
 * Drives choosing or capturing a photo for upload and routes each result either straight to an
 * upload or to a crop screen. The constructor registers this object as the host's activity-result
 * listener, so the host must forward its results here. showAvatarDialogWithMax stores the
 * background flag and selection limit, then shows a popup whose confirm listener is this object.
 * onClick records the view id, makes sure storage permission is held, and then calls
 * onSourceChosen, which launches the album with request code 16, 18 or 20, or opens the camera or
 * a capture screen. onActivityResult switches on those same codes: 16 and 18 upload, 19 (from
 * takePhoto) uploads or crops, and 20 crops.
 */
package com.za.youth.framework.upload;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.event.CloseDialogEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.framework.upload.model.UploadLimit;
import com.za.youth.framework.upload.task.UploadPresenter;
import com.za.youth.router.ZARouter;
import com.za.youth.util2.SessionStore;
import com.talreren.album.AlbumLauncher;
import com.talreren.album.AlbumResultParser;
import com.talreren.base.util.StorageUtils;
import com.talreren.base.util.StringUtils;
import com.talreren.base.view.ActivityResultView;
import com.talreren.permission.lib.PermissionGroup;
import com.talreren.permission.lib.ZAPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 用于上传头像的代理类，持有外部传进来的Activity或Framgnet
 */

public class AvatarUploader implements View.OnClickListener, ActivityResultView.OnActivityResultListener {
    /**
     * Called by onSourceChosen in place of opening the album or camera once isPhotoLimitReached
     * reports the photo count is used up.
     */
    public interface OnLimitReachedListener {
        void onLimitReached();
    }

    /**
     * Built with the same host in the constructor and used for the direct uploads in
     * onActivityResult.
     */
    private UploadPresenter uploader;
    private ActivityResultView host;
    /**
     * Set by takePhoto before the camera starts and read back on result 19, because the camera
     * writes to this file and the result intent carries no path.
     */
    private String capturedPhotoPath; // 拍照新图片生成的路径
    /**
     * Selection cap passed to the multi-pick album (code 18); defaults to 9 and is overwritten on
     * each showAvatarDialogWithMax call.
     */
    private int maxSelectCount = 9;
    /**
     * 视频和图片总数
     */
    private UploadLimit uploadLimit;
    /**
     * isPhotoLimitReached ignores the limit unless this listener is set as well as uploadLimit.
     */
    private OnLimitReachedListener limitListener;

    /**
     * Saved in onClick before any permission request, so the id is still available after the
     * permission flow.
     */
    int clickedViewId;
    /**
     * Passed to the uploader and to the crop or capture screens as "isUploadInBgService"; defaults
     * to true and is overwritten by each dialog call.
     */
    private boolean uploadInBackground = true;

    public AvatarUploader(ActivityResultView host) {

        this.host = host;
        // Must happen before any launch, or results from the album and camera would never reach
        // onActivityResult.
        this.host.setOnActivityResultListener(this);
        uploader = new UploadPresenter(host);

    }

    /**
     * True only when all three hold: a limit is known, photoCount >= maxPhotoCount, and a listener
     * exists; for example 9 of 9 with a listener gives true, and 9 of 9 without one gives false.
     * Callers can therefore call limitListener.onLimitReached only when it returns true.
     */
    private boolean isPhotoLimitReached() {
        if (uploadLimit != null)
            if (uploadLimit.photoCount >= uploadLimit.maxPhotoCount)
                if (limitListener != null)
                    return true;
        return false;
    }

    /**
     * Treats a non-empty cookie token from SessionStore as a signed-in user; onActivityResult uses
     * this to choose between uploading and cropping.
     */
    public boolean hasUserToken() {
        return !StringUtils.isEmpty(SessionStore.getCookieToken());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       // Any result other than RESULT_OK is ignored without reading data.
       if(Activity.RESULT_OK ==resultCode){
            switch (requestCode) {
                // 相册选图（单选 / 多选）后直接上传
                case 16:
                case 18:
                    // Single-pick (16) and multi-pick (18) share this path: every parsed path is
                    // uploaded at once, with no crop step.
                    ArrayList<String> imgPathList = new ArrayList<>();
                    List<String> tempImgs = AlbumResultParser.parse(data);
                    imgPathList.addAll(tempImgs);
                    uploader.uploadPhotos(false, imgPathList, uploadInBackground);
                    break;
                // 拍照返回
                case 19:
                    // With no token, the captured photo goes to the crop screen under its original
                    // path; with a token, it is uploaded directly.
                    if (!hasUserToken()) {
                        ZARouter.getInstance().getARouter("/upload/CropAvatarActivity").withBoolean("isUploadInBgService",uploadInBackground)
                                .withString("arg_origin_image_path",capturedPhotoPath).navigation(host.getContext());
                    } else
                        uploader.uploadPhoto(false, capturedPhotoPath,uploadInBackground);

                    break;
                // 相册单选后进入裁剪
                case 20:
                    // Only the first selected path is cropped; a null or empty selection does
                    // nothing.
                    List<String> selected =AlbumResultParser.parse(data) ;
                    if (selected != null && !selected.isEmpty())
                        ZARouter.getInstance().getARouter("/upload/CropAvatarActivity").withBoolean("isUploadInBgService",uploadInBackground)
                                .withString("arg_origin_image_path",selected.get(0)).navigation(host.getContext());
                    break;
            }
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        clickedViewId = v.getId();
        // Storage permission is required for every source; without it, the request flow starts and
        // onSourceChosen is not called here.
        if (!ZAPermission.hasPermissions(host.getContext(), PermissionGroup.STORAGE)) {
            requestStoragePermission();
        } else
            onSourceChosen(clickedViewId);
    }

    /**
     * Requires getActivity() to return a FragmentActivity; the denied and granted actions both
     * receive this uploader.
     */
    private void requestStoragePermission() {
        ZAPermission
                .with(getActivity())
                .permission(PermissionGroup.STORAGE)
                .onDenied(new StorageDeniedAction(this))
                .onGranted(new StoragePermissionRetryAction(this))
                .start();
    }


    /**
     * A Fragment host starts activities itself, so the result comes back to that fragment rather
     * than to its activity.
     */
    public boolean isHostFragment() {
        return host instanceof Fragment;
    }

    /**
     * 执行拍照操作
     */
    final void takePhoto() {
        // With no FragmentActivity context there is nothing to launch from, so the capture is
        // skipped.
        if (getActivity() == null)
            return;
        // Gets the target directory from StorageUtils and creates it, including parents, if it is
        // missing.
        String tmpImgPath = StorageUtils.getDirPath(App.getAppContext(), 1);
        File tmpImgDir = new File(tmpImgPath);
        if (!tmpImgDir.exists()) {
            tmpImgDir.mkdirs();
        }
        // The file name is the current time in milliseconds, for example "<millis>.jpg", so
        // repeated captures do not overwrite each other.
        File imageFile = new File(tmpImgDir, System.currentTimeMillis() + ".jpg");
        capturedPhotoPath = imageFile.getPath();
        Uri imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(getActivity(), "com.za.youth.fileprovider", imageFile) : Uri.fromFile(imageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // Request code 19 must match the camera case in onActivityResult.
        if (isHostFragment())
            ((Fragment) host).startActivityForResult(intent, 19);
        else
            getActivity().startActivityForResult(intent, 19);
    }

    public void showAvatarDialog(boolean uploadInBackground) {
        // Uses the default cap of 9.
        showAvatarDialogWithMax(9, uploadInBackground);
    }

    public void showAvatarDialogWithMax(int max, boolean uploadInBackground) {
        // Both fields are set before the dialog shows, because the later launches and result
        // handling read them.
        if (getActivity() == null) return;
        this.uploadInBackground = uploadInBackground;
        this.maxSelectCount = max;
        // Icon action ids, drawables and texts are parallel arrays: index 0 is the album and index
        // 1 the camera.
        DialogFragment buttonPopupWindow = ButtonPopupWindow.newInstance()
                .setTitle(getActivity().getString(R.string.upload_avatar))
                .setLayoutRes(R.layout.popup_upload_avatar_title_layout)
                .setIconActionIds(new int[]{3, 4})
                .setIconResIds(new int[]{R.drawable.icon_upload_avatar_image, R.drawable.icon_upload_avatar_camera})
                .setIconTexts(new String[]{getActivity().getString(R.string.select_from_album),
                        getActivity().getString(R.string.take_photo)})
                .setConfirmListener(this);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // The dialog is shown first, and then the same fragment and tag are reported to the
        // analytics agent.
        buttonPopupWindow.show(fragmentManager, "upload_avatar");
        VdsAgent.showDialogFragment(buttonPopupWindow,fragmentManager, "upload_avatar");
    }

    /**
     * Cases 2 and 5 check the photo limit first. Cases 3 and 4 post CloseDialogEvent and report an
     * access point before launching. Unknown ids do nothing.
     */
    void onSourceChosen(int actionId) {
        switch (actionId) {
            // Single album pick with code 16; its result is uploaded without a limit check.
            case 1:
                if (isHostFragment())
                    AlbumLauncher.launch((Fragment) host, 16);
                else
                    AlbumLauncher.launch(getActivity(), 16);
                break;
            case 2:
                if (isPhotoLimitReached())
                    limitListener.onLimitReached();
                else {
                    // Multi pick with code 18, capped at maxSelectCount.
                    if (isHostFragment())
                        AlbumLauncher.launch((Fragment) host, 18, maxSelectCount);
                    else
                        AlbumLauncher.launch(getActivity(), 18, maxSelectCount);
                }
                break;
            case 5:
                if (isPhotoLimitReached())
                    limitListener.onLimitReached();
                else
                    ZAPermission.with(getActivity())
                            .permission(Manifest.permission.CAMERA)
                            .onDenied(new CameraDeniedAction(this))
                            .onGranted(new PermissionGrantedAction(this))
                            .start();
                break;
            case 4:
                EventBusUtil.post(new CloseDialogEvent());
                AccessPointEvent.newInstance()
                        .setResourceKey("SFNoProfilePhoto").setAccessPoint(4).setAccessPointDesc("\u7acb\u5373\u62cd\u7167\u70b9\u51fb")
                        .report();
                // Opens the capture screen without a request code, so no result returns to this
                // class.
                ZARouter.getInstance().getARouter("/upload/TakeAvatarActivity").withBoolean("isUploadInBgService",uploadInBackground).navigation(host.getContext());
                break;
            case 3:
                EventBusUtil.post(new CloseDialogEvent());
                AccessPointEvent.newInstance()
                        .setResourceKey("SFNoProfilePhoto").setAccessPoint(3).setAccessPointDesc("\u4ece\u76f8\u518c\u4e0a\u4f20\u70b9\u51fb")
                        .report();
                // Album pick with code 20, whose result is sent to the crop screen.
                if (isHostFragment())
                    AlbumLauncher.launch((Fragment) host, 20);
                else
                    AlbumLauncher.launch(getActivity(), 20);
                break;
        }
    }

    /**
     * Returns null when the host context is not a FragmentActivity; takePhoto and
     * showAvatarDialogWithMax return early in that case.
     */
    public FragmentActivity getActivity() {
        Context context = host.getContext();
        if (context instanceof FragmentActivity)
            return (FragmentActivity) context;
        return null;
    }
}
