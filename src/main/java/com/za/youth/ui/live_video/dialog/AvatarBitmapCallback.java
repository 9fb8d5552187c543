/*
 * Image-loader target that puts each non-null loaded bitmap into the owning UnlockGameDialog's
 * giftIcon view and ignores load failures.
 */
package com.za.youth.ui.live_video.dialog;

import android.graphics.Bitmap;

import com.talreren.lib.image.loader.target.LoadingTarget;

class AvatarBitmapCallback extends LoadingTarget {
    final UnlockGameDialog owner;

    AvatarBitmapCallback(UnlockGameDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceReady(Bitmap resource) {
        if (resource != null) owner.giftIcon.setImageBitmap(resource);
    }

    @Override
    public void onLoadingFailed(Exception e) {
    }
}
