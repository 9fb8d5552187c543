/*
 * Dialog listener that sends the delete request once the user confirms. On the confirm button it
 * takes the photoID at the stored position and sends it through the presenter's EditPhotoService,
 * and DeletePhotoCallback handles the reply. Cancel does nothing.
 */
package com.za.youth.ui.media.delete;

import com.za.youth.ui.profile.model.PhotoEntry;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.network.NetworkManager;


import java.util.ArrayList;

class DeleteConfirmListener implements AppCommonDialog.OnDialogClickListener {

    final int position;
    final PhotoDeletePresenter presenter;
    final ArrayList photos;

    DeleteConfirmListener(PhotoDeletePresenter presenter, int position, ArrayList photos) {
        this.presenter = presenter;
        this.position = position;
        this.photos = photos;
    }

    @Override
    public void onSureBtnClick() {
        // A position past the end, for example 3 in a list of 3, drops the request with no network
        // call.
        if (position >= photos.size()) {
            return;
        }

        final String photoID = ((PhotoEntry) photos.get(position)).photoID;

        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(presenter.editService.deleteAlbumPhoto(photoID))
                .subscribe(new DeletePhotoCallback(this));
    }

    @Override
    public void onCancelBtnClick() {

    }
}
