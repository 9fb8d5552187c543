package com.za.youth.ui.profile;

import com.za.youth.ui.profile.adapter.EditPhotoItemAdapter;
import com.za.youth.ui.profile.dialog.ProfileAvatarDialog;
import com.za.youth.ui.profile.model.PhotoEntry;

import java.util.ArrayList;

/**
 * The photo grid's upload tile opens the camera/album sheet for the photos still allowed (36 in
 * all); the grid's other changes redraw the header.
 */
class PhotoListListener implements EditPhotoItemAdapter.EditPhotoCallback {
    static final int MAX_PHOTOS = 36;

    final MyProfileEditActivity activity;

    PhotoListListener(MyProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoSelected(int photoCount) {
        activity.cameraDialog = new ProfileAvatarDialog(activity, MAX_PHOTOS - photoCount);
        activity.cameraDialog.showAtBottom();
    }

    @Override
    public void onPhotosChanged(int what, ArrayList<PhotoEntry> photos, boolean notify, boolean isUpload) {
        activity.setLoading(photos == null || photos.isEmpty());
    }

    @Override
    public void onPhotoUploaded(String oldPhotoURL, String newPhotoURL, int what) {
    }
}
