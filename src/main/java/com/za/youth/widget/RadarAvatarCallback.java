/*
 * Turns the avatar load result into a round image iconSize wide for a RadarView. A loaded bitmap
 * is cropped to an iconSize square and then to a circle. A failed load instead uses the default
 * circle avatar drawable, scaled to iconSize by iconSize with filtering and cropped to a circle
 * the same way. Either result is stored in the view's avatar field.
 */
package com.za.youth.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.za.youth.R;
import com.talreren.lib.image.loader.target.LoadingTarget;

public final class RadarAvatarCallback extends LoadingTarget {
    final RadarView view;

    @Override
    public void onResourceReady(Bitmap bitmap) {
        bitmap = this.view.cropSquare(bitmap, this.view.iconSize);
        if (bitmap == null) {
            throw new NullPointerException();
        }
        this.view.avatar = this.view.cropCircle(bitmap);
    }

    @Override
    public void onLoadingFailed(Exception e) {
        Bitmap avatar = this.view.cropCircle(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.view.getContext().getResources(), R.drawable.default_circle_avatar), this.view.iconSize, this.view.iconSize, true));
        this.view.avatar = avatar;
    }

    RadarAvatarCallback(RadarView radarView) {
        this.view = radarView;
    }
}
