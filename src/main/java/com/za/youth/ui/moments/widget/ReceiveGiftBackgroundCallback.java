/*
 * Image-load target that sets a loaded bitmap as the background of a given RelativeLayout. The
 * ReceiveGiftTypeLayout is used only for its resources. A load failure and a null bitmap both fall
 * back to the icon_receive_gift_error drawable, so the view always ends up with a background.
 */
package com.za.youth.ui.moments.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RelativeLayout;

import com.za.youth.R;
import com.talreren.lib.image.loader.target.LoadingTarget;

/**
 * Description : 设置背景图回调
 */

class ReceiveGiftBackgroundCallback extends LoadingTarget {
    final ReceiveGiftTypeLayout giftTypeLayout;
    final RelativeLayout backgroundView;

    ReceiveGiftBackgroundCallback(ReceiveGiftTypeLayout giftTypeLayout, RelativeLayout backgroundView) {
        this.giftTypeLayout = giftTypeLayout;
        this.backgroundView = backgroundView;
    }

    @Override
    public void onLoadingFailed(Exception e) {
        backgroundView.setBackground(giftTypeLayout.getResources().getDrawable(R.drawable.icon_receive_gift_error));
    }

    @Override
    public void onResourceReady(Bitmap resource) {
        if (resource == null) {
            backgroundView.setBackground(giftTypeLayout.getResources().getDrawable(R.drawable.icon_receive_gift_error));
        } else {
            // Wrapping the bitmap with the layout's resources lets BitmapDrawable take the display
            // density into account.
            BitmapDrawable drawable = new BitmapDrawable(giftTypeLayout.getResources(), resource);
            backgroundView.setBackground(drawable);
        }
    }
}
