/*
 * Routes the camera header's close, size-change and flip-camera taps into the
 * PhotoAndVideoActivity it holds. It reads and writes that activity's package-visible fields
 * directly.
 */
package com.za.youth.ui.moments.photo_and_video;

import android.widget.FrameLayout;

import com.za.shortvideo.preview.PreviewSize;
import com.za.youth.R;
import com.za.youth.ui.moments.photo_and_video.widget.PhotoAndVideoHeadView;

class HeadViewClickHandler implements PhotoAndVideoHeadView.HeadViewListener {

    final PhotoAndVideoActivity activity;

    HeadViewClickHandler(PhotoAndVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseClick() {
        activity.finish();
    }

    @Override
    public void onChangeSizeClick(int sizeType) {
        // The size is stored on the activity first because applySizeType and createRecordSize both
        // read the sizeType field. The surface then gets the new preview height, pushed below the
        // header only in the square layout (sizeType 1).
        activity.sizeType = sizeType;
        activity.headView.setSizeType(activity.sizeType);
        activity.applySizeType(activity.sizeType);
        PreviewSize recordSize = activity.createRecordSize();
        // player is set to null in onDestroy, so a late tap is ignored instead of failing.
        if (activity.player != null) {
            activity.player.setPreviewSize(recordSize);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                activity.surfaceView.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = recordSize.height;

        if (activity.sizeType == 1) {
            params.topMargin = activity.getResources()
                    .getDimensionPixelSize(R.dimen.short_video_head_height_dimen);
        } else {
            params.topMargin = 0;
        }
        activity.surfaceView.setLayoutParams(params);
    }

    @Override
    public void onTurnCameraClick() {
        if (activity.player != null) {
            activity.player.switchCamera();
        }
    }

}
