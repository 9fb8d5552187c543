/*
 * Forwards render-view surface events to the owning VideoView, writing its package-visible fields
 * directly: creation stores the holder and binds it to the player or opens the video, a size
 * change records the size and may start playback, and destruction clears the holder and releases
 * the surface.
 */
package com.talreren.lib.media.player.widget;

import android.util.Log;

import androidx.annotation.NonNull;

import com.talreren.lib.media.player.render.RenderContract;

/**
 * 渲染视图 Surface 回调
 */
class VideoSurfaceListener implements RenderContract.Callback {
    final VideoView videoView;

    VideoSurfaceListener(VideoView view) {
        videoView = view;
    }

    @Override
    public void onSurfaceChanged(@NonNull RenderContract.RenderHolder holder, int format, int w, int h) {
        // Callbacks from a render view that is no longer videoView.renderView are logged and
        // ignored, so a replaced view cannot overwrite the current surface state.
        if (holder.getRenderView() != videoView.renderView) {
            Log.e(videoView.tag, "onSurfaceChanged: unmatched render callback\n");
            return;
        }
        videoView.surfaceWidth = w;
        videoView.surfaceHeight = h;
        // Size counts as ready only on an exact match, e.g. a 1280x720 video on a 1280x720
        // surface.
        boolean hasValidSize = videoView.videoWidth == w && videoView.videoHeight == h;
        final boolean isValidState = (videoView.targetState == 3);
        // 渲染视图不依赖视频尺寸时，尺寸视为有效
        if (!videoView.renderView.shouldWaitForResize()) {
            hasValidSize = true;
        }
        if (videoView.mediaPlayer != null && isValidState && hasValidSize) {
            // A pending seek position of 0 means no seek is queued.
            if (videoView.seekWhenPrepared != 0) {
                videoView.seekTo(videoView.seekWhenPrepared);
            }
            videoView.start();
        }
    }

    @Override
    public void onSurfaceCreated(@NonNull RenderContract.RenderHolder holder, int width, int height) {
        if (holder.getRenderView() != videoView.renderView) {
            Log.e(videoView.tag, "onSurfaceCreated: unmatched render callback\n");
            return;
        }
        videoView.surfaceHolder = holder;
        if (videoView.mediaPlayer != null) {
            videoView.bindSurfaceHolder(videoView.mediaPlayer, holder);
        }
        else {
            videoView.openVideo();
        }
    }

    @Override
    public void onSurfaceDestroyed(@NonNull RenderContract.RenderHolder holder) {
        if (holder.getRenderView() != videoView.renderView) {
            Log.e(videoView.tag, "onSurfaceDestroyed: unmatched render callback\n");
            return;
        }
        videoView.surfaceHolder = null;
        videoView.releaseSurface();
    }
}
