/*
 * Opens the full-screen photo preview when a grid photo is tapped. It checks the list and
 * position, then reports the single tapped photo to the layout's content listener. It then posts a
 * PhotoClickEvent and converts the list to PhotoEntry items. Finally it routes with a fade
 * animation to the preview screen at the tapped position, with the all-photos and delete buttons
 * hidden.
 */
package com.za.youth.ui.moments.widget;

import com.za.youth.event.EventBusUtil;
import com.za.youth.event.PhotoClickEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.moments.entity.MomentPhoto;
import com.za.youth.ui.moments.util.PhotoListConverter;
import com.za.youth.ui.profile.model.PhotoEntry;
import com.talreren.base.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class PhotoPreviewListener implements ContentGridPhotoLayout.PhotoClickListener {
    final ContentGridPhotoLayout layout;

    PhotoPreviewListener(ContentGridPhotoLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPhotoClick(List<MomentPhoto> photos, int position) {
        // Null or empty lists and positions at or past the end return here, before photos.get
        // below.
        if (CollectionUtils.isEmpty(photos) || position >= photos.size()) {
            return;
        }

        if (layout.listener != null) {
            layout.listener.onPhotoClick(photos.get(position), position);
        }

        EventBusUtil.post(new PhotoClickEvent());

        ArrayList<PhotoEntry> photoInfos = PhotoListConverter.convertPhotos(photos);
        com.alibaba.android.arouter.facade.Postcard arouter = ZARouter.getInstance().getARouterWithFadeAnim("/media/photoPreviewActivity");
        arouter.withInt("current_position", position);
        arouter.withSerializable("photo_info_list", (Serializable) photoInfos);
        arouter.withBoolean("is_show_all_photos_button", false);
        arouter.withBoolean("is_show_delete_button", false);
        arouter.navigation(layout.getContext());
    }
}
