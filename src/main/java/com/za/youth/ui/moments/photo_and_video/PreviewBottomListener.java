/*
 * Handles the confirm, retake and save buttons under the preview. Each button reads state that the
 * activity shares with the recorder callback: mediaType (1 video, 0 photo), pendingVideoPath and
 * photoPath. Those fields must be filled before the preview is shown. Confirm closes the screen
 * and posts the path on the event bus, retake clears the pending video and returns to the camera,
 * and save copies the media into the gallery folders and broadcasts a media-scanner request for
 * it.
 */
package com.za.youth.ui.moments.photo_and_video;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.faceunity.utils.Constant;
import com.faceunity.utils.MiscUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.TakePhotoConfirmEvent;
import com.za.youth.ui.moments.photo_and_video.widget.PreViewPhotoBottomView;
import com.talreren.base.util.ToastUtils;

import java.io.File;

/**
 * 图片预览界面底部
 */
class PreviewBottomListener implements PreViewPhotoBottomView.CropBottomListener {

    final PhotoAndVideoActivity activity;

    PreviewBottomListener(PhotoAndVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The activity is finished before the event is posted. Nothing is posted when the path for
        // the current media type is empty, for example mediaType 1 with no recorded video.
        activity.finish();
        if (activity.mediaType == 1 && !TextUtils.isEmpty(activity.pendingVideoPath)) {
            EventBusUtil.post(new TakePhotoConfirmEvent(activity.pendingVideoPath, 1));
        } else {
            if (activity.mediaType == 0 && !TextUtils.isEmpty(activity.photoPath)) {
                EventBusUtil.post(new TakePhotoConfirmEvent(activity.photoPath, 0));
            }
        }
    }

    @Override
    public void onRetake() {
        // After this, confirm in video mode posts nothing until a new recording sets the path, and
        // save takes the photo branch.
        activity.pendingVideoPath = null;
        Log.i("rade3", "onReTakeClick");
        activity.switchPlayPage(false, true);
        activity.cameraTypeLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(activity.cameraTypeLayout, View.VISIBLE);
        activity.bottomView.setMediaType(activity.mediaType);
    }

    @Override
    public void onSave() {
        // A video is saved only when mediaType is 1 and the pending path is non-empty. Every other
        // case, including video mode with no path, saves the preview bitmap instead.
        if (activity.mediaType == 1 && !TextUtils.isEmpty(activity.pendingVideoPath)) {
            //视频
            String currentDate = MiscUtil.getCurrentDate() + ".mp4";
            String savePath = MiscUtil.saveVideo2(new File(activity.pendingVideoPath), Constant.cameraFilePath, currentDate);
            if (!TextUtils.isEmpty(savePath)) {
                File savedFile = new File(savePath);
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(savedFile)));
            } else {
                // Fallback when the copy returns no path. The duration is read from the file's
                // metadata and stays 0 if reading or parsing fails, then the file goes to the
                // other save helper.
                long duration = 0;
                try {
                    activity.retriever.setDataSource(activity.pendingVideoPath);
                    duration = Long.parseLong(activity.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MiscUtil.saveVideo(activity, new File(activity.pendingVideoPath), duration);
            }
        } else {
            //图片
            String currentDate = MiscUtil.getCurrentDate() + ".jpg";
            String savePath = MiscUtil.saveBitmap(activity.previewBitmap, Constant.photoFilePath, currentDate);
            if (!TextUtils.isEmpty(savePath)) {
                File savedFile = new File(savePath);
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(savedFile)));
            } else {
                return;
            }
        }
        // Shown unless the photo save returned no path.
        ToastUtils.show(activity.getContext(), "保存相册成功");
    }
}
