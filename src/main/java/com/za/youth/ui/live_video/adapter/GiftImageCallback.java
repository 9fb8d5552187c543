/*
 * Receives the tag icon bitmap requested in GiftAdapter.getView and puts it into the holder's
 * tagIcon. It hides the icon if loading fails or the bitmap is null, undoing the VISIBLE that
 * getView set before the load.
 */
package com.za.youth.ui.live_video.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.talreren.lib.image.loader.target.LoadingTarget;

/**
 * Holds the holder captured when the request was made, so the result lands on whatever that
 * recycled cell shows when it arrives.
 */
class GiftImageCallback extends LoadingTarget {
    
    final GiftAdapter adapter;
    final GiftAdapter.GiftViewHolder holder;
    
    GiftImageCallback(GiftAdapter adapter, GiftAdapter.GiftViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public void onLoadingFailed(Exception e) {
        holder.tagIcon.setVisibility(View.GONE);
    }
    
    @Override
    public void onResourceReady(Bitmap resource) {
        if(resource != null) {
            holder.tagIcon.setImageBitmap(resource);
        } else {
            holder.tagIcon.setVisibility(View.GONE);
        }
    }
}
