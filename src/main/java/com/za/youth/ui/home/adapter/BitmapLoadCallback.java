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
    }

    @Override
    public void onResourceReady(Bitmap bitmap) {
        // Writes to whichever view the holder owns when the load finishes.
        holder.gameBg.setImageBitmap(bitmap);
    }
}
