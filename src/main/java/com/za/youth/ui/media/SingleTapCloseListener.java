/*
 * Closes the fragment's hosting activity with fade animations when the user single-taps a page's
 * image.
 */
package com.za.youth.ui.media;

import com.za.youth.R;
import com.talreren.base.widget.image_view_touch.ImageViewTouch;

class SingleTapCloseListener implements ImageViewTouch.SingleTapListener {

    final PhotoPreviewFragment fragment;

    SingleTapCloseListener(PhotoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleTapConfirmed() {
        // Uses the same animation pair as PhotoPreviewActivity.finish.
        fragment.activity.finish(R.anim.fade_in, R.anim.fade_out);
    }
}
