/*
 * Image-load callback for the hot topic detail screen. It puts the loaded bitmap into the
 * activity's messageIcon, or the default topic drawable when loading fails.
 */
package com.za.youth.ui.moments;

import android.graphics.Bitmap;

import com.talreren.lib.image.loader.target.LoadingTarget;
import com.za.youth.R;

class HotTopicImageLoadListener extends LoadingTarget
{
    final HotTopicDetailActivity activity;
    
    HotTopicImageLoadListener(HotTopicDetailActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onLoadingFailed(Exception e) {
        activity.messageIcon.setImageResource(R.drawable.img_topic_default);
    }
    
    @Override
    public void onResourceReady(Bitmap bitmap) {
        // A null bitmap is treated the same as a failed load and gets the default drawable.
        if (bitmap != null) {
            activity.messageIcon.setImageBitmap(bitmap);
        } else {
            activity.messageIcon.setImageResource(R.drawable.img_topic_default);
        }
    }
}
