package com.za.youth.ui.home.adapter;

import android.graphics.Bitmap;

import com.talreren.lib.image.loader.target.LoadingTarget;

/**
 * Image target that puts the loaded bitmap into the holder's gameBg.
 */
class BitmapLoadCallback extends LoadingTarget {
    final ChessRoomAdapter adapter;
    final ChessRoomAdapter.ChessRoomViewHolder holder;

    BitmapLoadCallback(ChessRoomAdapter adapter, ChessRoomAdapter.ChessRoomViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        holder.gameBg.setTag(this);
    }

    @Override
    public void onResourceReady(Bitmap bitmap) {
        // Only the holder's latest load writes its view: a late bitmap of an earlier bind is dropped.
        if (holder.gameBg.getTag() == this) {
            holder.gameBg.setImageBitmap(bitmap);
        }
    }
}
