/*
 * Opens the photo preview screen through the router when an album grid item is tapped, passing the
 * tapped position and the whole list.
 */
package com.za.youth.ui.media;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.profile.adapter.PhotoItemAdapter;
import com.za.youth.ui.profile.model.PhotoEntry;
import com.talreren.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;

class PhotoAlbumItemClickListener implements PhotoItemAdapter.OnPhotoClickListener {

    final PhotoAlbumActivity activity;

    PhotoAlbumItemClickListener(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoClick(int position, ArrayList<PhotoEntry> photos, boolean showAllPhotos) {
        Logger.debug("相册点了啦！！！" + position + "," + photos.size());
        Postcard postcard = ZARouter.getInstance().getARouter("/media/photoPreviewActivity");
        // These extra keys match the ones read in PhotoPreviewActivity.init; the delete flag is
        // always false, so previews opened from the album never offer deletion.
        postcard.withInt("current_position", position);
        // ArrayList is Serializable, so this cast holds.
        postcard.withSerializable("photo_info_list", (Serializable) photos);
        postcard.withBoolean("is_show_all_photos_button", showAllPhotos);
        postcard.withBoolean("is_show_delete_button", false);
        postcard.navigation(activity.getActivity());
    }
}
