/*
 * Relays bottom-bar events to the activity's recorder, guarding each recorder call with a null
 * check on player. Showing the controls stops a recording, and hiding them switches the screen
 * back to capture and starts one. Effect, sticker, beauty-level and cheek-thinning values are
 * passed straight through.
 */
package com.za.youth.ui.moments.photo_and_video;

import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.ui.moments.photo_and_video.media.Filter;
import com.za.youth.ui.moments.photo_and_video.widget.PhotoAndVideoBottomView;
import com.talreren.base.util.StringUtils;

/**
 * 底部控制栏监听
 */
class RecordBottomListener implements PhotoAndVideoBottomView.BottomViewListener {
    final PhotoAndVideoActivity activity;

    RecordBottomListener(PhotoAndVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onControlsShown() {
        Log.i("rade3", "finish record:" + activity.player);
        if (activity.player != null) {
            activity.player.stopRecord();
        }
    }

    @Override
    public void onControlsHidden() {
        // Debounce: a call within 1000 ms of the last accepted one is ignored. For example,
        // accepted calls at 0 ms and then 800 ms start only one recording, because lastShowTime
        // changes only when a call passes.
        if (System.currentTimeMillis() - activity.lastShowTime <= 1000L) {
            return;
        }
        activity.lastShowTime = System.currentTimeMillis();
        activity.cameraTypeLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(activity.cameraTypeLayout, View.GONE);
        Log.i("rade3", "onRecordVideoClick");
        activity.switchPlayPage(false, false);
        activity.previewVideoView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(activity.previewVideoView, View.GONE);
        // Drops the previous preview's child views before a new recording starts.
        activity.previewVideoView.removeAllViews();
        if (activity.player != null) {
            activity.player.startRecord();
        }
    }

    @Override
    public void onRecordStarted() {
        if (activity.player != null) {
            activity.player.onRecordStart(false);
        }
    }

    @Override
    public void onEffectSelected(Filter filter) {
        if (activity.player != null) {
            activity.player.setFilter(filter.localPath);
        }
    }

    @Override
    public void onPhotoSaved(String stickerPath) {
        if (activity.player == null) {
            return;
        }
        // An empty path removes the current sticker instead of setting one.
        if (StringUtils.isEmpty(stickerPath)) {
            activity.player.removeSticker();
        } else {
            activity.player.setSticker(stickerPath);
        }
    }

    @Override
    public void onMediaTypeChanged(int newType) {
        if (activity.player != null) {
            activity.player.setBeautyLevel(newType);
        }
    }

    @Override
    public void onZoomChanged(float progress) {
        if (activity.player != null) {
            activity.player.setCheekThinning(progress);
        }
    }
}
