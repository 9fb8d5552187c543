/*
 * Image-loading target that draws a profile's wealth badge onto the dialog's richesIconView. A
 * failed load hides the badge; a loaded bitmap becomes the view's background, with a shadow in the
 * grade color and the level number as text.
 */
package com.za.youth.ui.live_video.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.ui.live_video.entity.UserProfileEntity;
import com.talreren.base.util.DimensionUtils;
import com.talreren.lib.image.loader.target.LoadingTarget;

class WealthBadgeCallback extends LoadingTarget {

    final UserProfileEntity entity;
    final LiveUserProfileDialog holder;

    WealthBadgeCallback(LiveUserProfileDialog holder, UserProfileEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onLoadingFailed(Exception exception) {
        holder.richesIconView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.richesIconView, View.GONE);
    }

    @Override
    public void onResourceReady(Bitmap bitmap) {
        // A null bitmap changes nothing, so the view keeps its earlier visibility and content.
        if (bitmap != null) {
            holder.richesIconView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.richesIconView, View.VISIBLE);
            BitmapDrawable drawable = new BitmapDrawable(holder.activity.getResources(), bitmap);
            holder.richesIconView.setBackground(drawable);
            // Color.parseColor throws IllegalArgumentException for a malformed gradeColor string.
            holder.richesIconView.setShadowLayer(2, 2, 2, Color.parseColor(entity.wealthInfo.gradeColor));
            // Only level 1 gets 38.2 dp of right padding; other levels keep the view's existing
            // padding.
            if (entity.wealthInfo.level == 1) {
                holder.richesIconView.setPadding(0, 0, DimensionUtils.dpToPx(holder.activity, 38.2f), 0);
            }
            holder.richesIconView.setText(Integer.toString(entity.wealthInfo.level));
        }
    }
}
