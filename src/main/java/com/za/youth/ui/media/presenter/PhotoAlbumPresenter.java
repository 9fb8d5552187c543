/*
 * Photo list callback for PhotoEntry lists that keeps the action listener it was built with; its
 * load callback leaves the list untouched.
 */
package com.za.youth.ui.media.presenter;

import com.za.youth.ui.media.callback.PhotoListActionListener;
import com.za.youth.ui.media.callback.PhotoListCallback;
import com.za.youth.ui.profile.model.PhotoEntry;

import java.util.ArrayList;

public class PhotoAlbumPresenter implements PhotoListCallback<PhotoEntry> {

    private PhotoListActionListener view;

    public PhotoAlbumPresenter(PhotoListActionListener view) {
        this.view = view;
    }

    @Override
    public void onPhotosLoaded(ArrayList<PhotoEntry> photoEntryList) {
    }
}
