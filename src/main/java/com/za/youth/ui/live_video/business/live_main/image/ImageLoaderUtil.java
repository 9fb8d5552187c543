/*
 * Builds one image request that loads a drawable resource into an ImageView, with progressive
 * rendering and corners rounded by a 10 dp radius.
 */
package com.za.youth.ui.live_video.business.live_main.image;

import android.widget.ImageView;

import com.talreren.base.util.DimensionUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

public class ImageLoaderUtil {

    /**
     * Shows errorResId as the image, rendered progressively; the request is bound to the view's
     * context.
     */
    public static void loadRoundedImage(ImageView img, int errorResId) {
        RequestBuilder requestBuilder = ImageLoader.newRequest();
        requestBuilder.bindTo(img.getContext());
        requestBuilder.loadRes(errorResId);
        requestBuilder.progressiveRendering();
        // Converts the 10 dp radius to pixels using the view's context, so the rounding looks the
        // same on screens of different density.
        int round = DimensionUtils.dpToPx(img.getContext(), 10f);
        requestBuilder.roundedCorners(round);
        requestBuilder.into(img);
    }

}
