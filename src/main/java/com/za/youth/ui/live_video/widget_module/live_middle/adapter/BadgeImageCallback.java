/*
 * Image-load target that shows or hides the wealth-grade badge on one chat row of
 * LiveMessageAdapter. It keeps the adapter for its context, the row's view holder and the message
 * being bound. A failed load hides richGradeView. A loaded bitmap becomes that view's background,
 * with the grade level drawn over it as text.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.talreren.base.util.DimensionUtils;
import com.talreren.lib.image.loader.target.LoadingTarget;

class BadgeImageCallback extends LoadingTarget {
    final LiveMessageAdapter adapter;
    final LiveMessageAdapter.CommonViewHolder holder;
    final LiveMessageEntity message;

    BadgeImageCallback(final LiveMessageAdapter liveMessageAdapter, final LiveMessageAdapter.CommonViewHolder viewHolder, final LiveMessageEntity liveMessageEntity) {
        adapter = liveMessageAdapter;
        holder = viewHolder;
        message = liveMessageEntity;
    }

    @Override
    public void onLoadingFailed(Exception exception) {
        TextView view = holder.richGradeView;
        view.setVisibility(View.GONE);
        // The VdsAgent call reports the visibility change to the analytics SDK, and each
        // setVisibility in this class is followed by one.
        VdsAgent.onSetViewVisibility(view, View.GONE);
    }

    @Override
    public void onResourceReady(Bitmap bitmap) {
        // A null bitmap leaves the badge exactly as it was, neither shown nor hidden.
        if (bitmap != null) {
            TextView view = holder.richGradeView;
            view.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(view, View.VISIBLE);
            holder.richGradeView.setBackground(new BitmapDrawable(adapter.context.getResources(), bitmap));
            if (!TextUtils.isEmpty(message.wealthInfo.gradeColor)) {
                // gradeColor must be a string that Color.parseColor accepts; it colours a
                // 2px-radius shadow offset 2px right and down behind the level text.
                holder.richGradeView.setShadowLayer(2f, 2f, 2f, Color.parseColor(message.wealthInfo.gradeColor));
            }
            // Only level 1 sets a right padding of 28.4dp; other levels leave the view's padding
            // untouched.
            if (message.wealthInfo.level == 1) {
                holder.richGradeView.setPadding(0, 0, DimensionUtils.dpToPx(adapter.context, 28.4f), 0);
            }
            // The badge text is the bare level number, so level 5 shows as "5".
            holder.richGradeView.setText(String.valueOf(message.wealthInfo.level));
        }

    }
}
