/*
 * Pager adapter for the preview that responds to list changes reported by its base class by
 * updating the owning activity.
 */
package com.za.youth.ui.media;

import androidx.fragment.app.FragmentManager;

import com.za.youth.ui.media.adapter.PhotoPreviewViewpagerAdapter;
import com.za.youth.ui.profile.model.PhotoEntry;

import java.util.ArrayList;

class PhotoPreviewPagerAdapter extends PhotoPreviewViewpagerAdapter {

    final PhotoPreviewActivity activity;

    PhotoPreviewPagerAdapter(PhotoPreviewActivity activity, FragmentManager fm, ArrayList<PhotoEntry> data) {
        super(fm, data);
        this.activity = activity;
    }

    @Override
    protected void updatePhotos(ArrayList<PhotoEntry> urls) {
        // An empty or null list leaves nothing to preview, so the activity closes; otherwise the
        // counter is redrawn for the page now shown.
        if (urls == null || urls.isEmpty()) {
            activity.finish();
        } else {
            activity.updatePositionText(activity.viewPager.getCurrentItem());
        }
    }

}
