/*
 * Builds the view for one video tile: a container sized and offset by the tile's fractional
 * geometry times the layer's pixel size, holding the surface, then the mask, then the loading
 * overlay on top.
 */
package com.za.youth.ui.live_video.live_views;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.za.youth.framework.log.LoggerFactory;
import com.za.youth.ui.live_video.live_views.model.VideoTile;
import com.za.youth.ui.live_video.live_views.model.VideoTileView;

public class AgoraVideoLayout extends BaseLiveLayout {

    public AgoraVideoLayout(@NonNull Context context) {
        super(context);
    }


    @Override
    protected FrameLayout createUnitView(VideoTile unit, int idx) {
        FrameLayout unitLayout = null;
        VideoTileView tileView = (VideoTileView) unit;

        // Sizes round up and offsets round down: width 0.333 on a 320-pixel layer gives
        // ceil(106.56)=107 wide, and x 0.333 gives floor(106.56)=106 left margin.
        int w = (int) Math.ceil(tileView.width * layWidth);
        int h = (int) Math.ceil(tileView.height * layHeight);

        unitLayout = new FrameLayout(getContext());
        LayoutParams lp = new LayoutParams(w, h);
        lp.leftMargin = (int) Math.floor(layWidth * tileView.x);
        lp.topMargin = (int) Math.floor(layHeight * tileView.y);
        unitLayout.setLayoutParams(lp);


        if (tileView.surfaceView != null) {
            // The surface, mask and loading views must not already have a parent, since addView
            // throws in that case.
            unitLayout.addView(tileView.surfaceView, new LayoutParams(w, h));
        }

        LoggerFactory.createLogger("live").log("insert:" + tileView.uid + "|w:" + w + "h:" + h);

        if (tileView.maskView != null) {
            tileView.maskView.setTag(tileView.uid);
            unitLayout.addView(tileView.maskView);
        }

        unitLayout.addView(tileView.loadingView);


        // Container and mask both carry the uid tag; findViewWithTag checks a view before its
        // children, so the layer's lookup reaches the container first.
        unitLayout.setTag(tileView.uid);
        return unitLayout;
    }
}
