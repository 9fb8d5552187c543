/*
 * Click handler for the preview's action button; its behaviour depends on the activity's
 * showAllPhotos flag.
 */
package com.za.youth.ui.media;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.profile.model.PhotoItem;

class PhotoPreviewConfirmListener implements View.OnClickListener {

    final PhotoPreviewActivity activity;

    PhotoPreviewConfirmListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (activity.showAllPhotos) {
            activity.photoPresenter.openAlbum(activity.photoList);
            // Opening the album replaces the preview, because the activity finishes right after.
            activity.finish();
        } else {
            PhotoItem entry = activity.photoList.get(activity.currentPosition);
            // Remote photos go straight to the presenter, while local paths first need
            // confirmation in a dialog.
            if (entry.photoURL.startsWith("http") || entry.photoURL.startsWith("https")) {
                activity.photoPresenter.requestDelete(activity.photoList, activity.currentPosition);
            } else {
                activity.showDeleteConfirm(activity.currentPosition);
            }
        }
    }
}
