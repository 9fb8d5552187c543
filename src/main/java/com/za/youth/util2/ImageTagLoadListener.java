/*
 * Image-load listener that, once the image loads, stores the given cdn string as the view's
 * imageTag and optionally switches the view to FIT_XY; failures are only logged, and only when
 * they carry a message.
 */
package com.za.youth.util2;

import android.text.TextUtils;
import android.widget.ImageView;

import com.za.youth.R;
import com.talreren.lib.image.loader.api.LoadListener;

final class ImageTagLoadListener implements LoadListener {
    final ImageView view;
    final String tagValue;
    final boolean fitXY;

    ImageTagLoadListener(ImageView imgView, String cdn, boolean scale) {
        this.view = imgView;
        this.tagValue = cdn;
        this.fitXY = scale;
    }

    @Override
    public void onLoadingFailed(Exception e) {
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            LogUtils.logInfo(ImageUtils.TAG, e.getMessage());
        }
    }

    @Override
    public void onLoadingSuccess() {
        // The tag is set only on success, so a failed load leaves any earlier tag on the view.
        view.setTag(R.id.imageTag, tagValue);
        if (fitXY) {
            view.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }
}
