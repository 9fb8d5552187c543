package com.za.youth.ui.live_video;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.za.youth.R;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;
import com.talreren.lib.image.loader.target.LoadingTarget;

/**
 * Load target for the room background; a failure or a null bitmap both fall back to live_pay_bg.
 */
class BackgroundImageCallback extends LoadingTarget {
    final BaseLiveActivity activity;

    BackgroundImageCallback(BaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingFailed(Exception error) {
        activity.contentLayout.setBackgroundResource(R.drawable.live_pay_bg);
        // The blur is reapplied in a posted task, after the fallback resource is set.
        activity.contentLayout.post(new ErrorBackgroundTask(this));
    }

    @Override
    public void onResourceReady(Bitmap bitmap) {
        if (bitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
            // While the input panel is open, the drawable is stored and flagged pending instead of
            // being applied to the view.
            if (!activity.inputPanelOpen) {
                activity.contentLayout.setBackground(drawable);
                LiveRoomEntry.setBlurBackground(activity.contentLayout, null);
            } else {
                // Applied later, once the input panel is hidden again
                activity.background = drawable;
                activity.pendingShow = true;
            }

        } else {
            activity.contentLayout.setBackgroundResource(R.drawable.live_pay_bg);
            activity.contentLayout.post(new EmptyBackgroundTask(this));
        }
    }
}
