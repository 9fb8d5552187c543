/*
 * Dialog listener for the preview's delete confirmation: confirming broadcasts a DeletePhotoEvent
 * on the event bus, and cancelling does nothing.
 */
package com.za.youth.ui.media;

import com.za.youth.event.EventBusUtil;
import com.za.youth.event.DeletePhotoEvent;
import com.za.youth.widget.AppCommonDialog;

class DeletePhotoListener implements AppCommonDialog.OnDialogClickListener {

    final PhotoPreviewActivity activity;
    final int position;

    DeletePhotoListener(PhotoPreviewActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSureBtnClick() {
        // URL and ID are read from the activity's list at click time, using the position captured
        // when the dialog was built.
        EventBusUtil.post(new DeletePhotoEvent(activity.photoList.get(position).photoURL, activity.photoList.get(position).photoID, position));
    }

    @Override
    public void onCancelBtnClick() {

    }
}
