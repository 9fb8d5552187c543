/*
 * Receives recorder events and hands their results to the activity. A finished video that is not
 * too short becomes pendingVideoPath and is previewed on the UI thread, and errors go to
 * ShowErrorRunnable. A captured frame is cropped to the activity's size type, saved, then
 * previewed through the main handler.
 */
package com.za.youth.ui.moments.photo_and_video;

import android.graphics.Bitmap;
import android.util.Log;

import com.za.youth.App;
import com.talreren.base.util.StringUtils;
import com.talreren.base.util.ToastUtils;
import com.talreren.video.recorder.VideoRecorder;

class RecorderCallback implements VideoRecorder.RecorderEventListener {
    final PhotoAndVideoActivity activity;

    RecorderCallback(PhotoAndVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long current, long total) {

    }

    @Override
    public void onRecordResult(boolean tooShort, String path) {
        // Too-short recordings are dropped silently and leave pendingVideoPath unchanged.
        if (!tooShort) {
            activity.pendingVideoPath = path;
            activity.runOnUiThread(new UpdatePathRunnable(this, path));
        }
    }

    @Override
    public void onError(int code) {
        Log.i("rade3", "onErrorCode:" + code);
        activity.runOnUiThread(new ShowErrorRunnable(this, code));
    }

    @Override
    public void onBitmapCaptured(Bitmap bitmap) {
        if (activity.photoPresenter != null) {
            // Nothing happens when photoPresenter is null. An empty save path leaves photoPath
            // unchanged and asks the user to shoot again.
            Bitmap combined = activity.photoPresenter.cropBitmap(activity.sizeType, bitmap);
            String filePath = activity.photoPresenter.saveBitmap(combined);
            if (!StringUtils.isEmpty(filePath)) {
                activity.photoPath = filePath;
                App.mainHandler.post(new HideLayoutRunnable(this, filePath));
            } else {
                ToastUtils.show(activity, "请重新拍摄");
            }
        }
    }
}
