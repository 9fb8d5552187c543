/*
 * Extends VideoTile with render state and the surface, mask and loading views shown in that tile.
 * The setters return this, so calls chain while a tile is built.
 */
package com.za.youth.ui.live_video.live_views.model;

import android.view.SurfaceView;
import android.view.View;

import com.za.youth.ui.live_video.helper.RankCallback;
import com.za.youth.ui.live_video.live_views.LiveLoadingView;
import com.za.youth.ui.live_video.madk.MaskViceAnchorView;

public class VideoTileView extends VideoTile {
    public double alpha;
    public int renderMode;

    public int status;

    public SurfaceView surfaceView;
    public MaskViceAnchorView maskView;
    public LiveLoadingView loadingView;

    public int zOrder;

    public VideoTileView setUid(int uid) {
        this.uid = uid;
        return this;
    }

    public VideoTileView setPosition(float posX, float posY) {
        this.x = posX;
        this.y = posY;
        return this;
    }

    public VideoTileView setSize(float width, float height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public VideoTileView setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        return this;
    }

    public VideoTileView setMaskView(MaskViceAnchorView maskView, RankCallback rankCallback) {
        this.maskView = maskView;
        return this;
    }

    public VideoTileView setLoadingView(LiveLoadingView loadingView) {
        this.loadingView = loadingView;
        // The loading view is hidden as soon as it is attached; a null argument throws here.
        loadingView.setVisibility(View.GONE);
        return this;
    }

    @Override
    public String toString() {
        // Prints the same fields as the parent's toString, but every value is separated by "|".
        return uid + "|" + x + "|" + y + "|" + width + "|" + height;
    }

    @Override
    public String[] uniqueKey() {
        // Keyed by uid alone, like VideoTile, so two tiles with the same uid share a key whatever
        // their position.
        String[] keys = new String[1];
        keys[0] = uid + "";
        return keys;
    }
}
