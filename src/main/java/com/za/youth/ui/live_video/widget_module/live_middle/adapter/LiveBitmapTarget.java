/*
 * Image-loader target that shows a loaded bitmap in an ImageView. It resizes the view to a fixed
 * 70dp height and keeps the bitmap's aspect ratio.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.za.youth.App;
import com.talreren.base.util.DimensionUtils;
import com.talreren.lib.image.loader.target.BitmapTarget;

class LiveBitmapTarget extends BitmapTarget {
    final LiveMessageAdapter adapter;

    LiveBitmapTarget(LiveMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void showBitmap(ImageView image, Bitmap bitmap) {
        if (bitmap == null || image == null) {
            return;
        }
        image.setVisibility(View.VISIBLE);
        // A null image or bitmap leaves the view untouched. A bitmap with a zero side skips
        // resizing, which avoids dividing by its height, but it is still set on the view.
        if (bitmap.getHeight() > 0 && bitmap.getWidth() > 0) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) image.getLayoutParams();
            int desiredHeight = DimensionUtils.dpToPx(App.getAppContext(), 70f);
            // Example: a 200x100 px bitmap, on a screen where 70dp is 210 px, gives a ratio of
            // 2.1, so the view becomes 420 px wide and 210 px high.
            float ratio = 1.0f * desiredHeight / bitmap.getHeight();
            lp.width = (int) (bitmap.getWidth() * ratio);
            lp.height = desiredHeight;
            image.setLayoutParams(lp);
        }
        image.setImageBitmap(bitmap);
    }
}
