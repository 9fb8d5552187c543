package com.talreren.lib.media.player.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.talreren.lib.media.player.core.MediaPlayerWrapper;
import com.talreren.lib.media.player.render.RenderContract;
import com.talreren.lib.media.player.render.TextureRenderView;

/**
 * Shows the video of a player that the caller drives: its texture view (child 0) takes the
 * player's surface and is sized by the video and the aspect ratio mode.
 */
public class SimpleVideoView extends FrameLayout implements RenderContract.Callback {
    private final TextureRenderView renderView;
    private MediaPlayerWrapper player;
    private RenderContract.RenderHolder holder;

    public SimpleVideoView(Context context) {
        super(context);
        renderView = new TextureRenderView(context);
        addView(renderView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        renderView.addRenderCallback(this);
    }

    public void setMediaPlayer(MediaPlayerWrapper mediaPlayer) {
        player = mediaPlayer;
        if (player == null) {
            return;
        }
        player.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
            renderView.setVideoSize(width, height);
            renderView.setVideoSampleAspectRatio(sarNum, sarDen);
        });
        if (holder != null) {
            holder.bindToMediaPlayer(player);
        }
    }

    public void setAspectRatio(int aspectRatio) {
        renderView.setAspectRatio(aspectRatio);
    }

    /** where the video stands in this view (Gravity.*) */
    public void setGravity(int gravity) {
        LayoutParams params = (LayoutParams) renderView.getLayoutParams();
        params.gravity = gravity;
        renderView.setLayoutParams(params);
    }

    /** Lets go of the player; the player itself is the caller's to release. */
    public void release() {
        if (player != null) {
            player.setSurface(null);
            player.setOnVideoSizeChangedListener(null);
            player = null;
        }
    }

    @Override
    public void onSurfaceCreated(@NonNull RenderContract.RenderHolder renderHolder, int width, int height) {
        holder = renderHolder;
        if (player != null) {
            renderHolder.bindToMediaPlayer(player);
        }
    }

    @Override
    public void onSurfaceChanged(@NonNull RenderContract.RenderHolder renderHolder, int format, int width, int height) {
    }

    @Override
    public void onSurfaceDestroyed(@NonNull RenderContract.RenderHolder renderHolder) {
        holder = null;
        if (player != null) {
            player.setSurface(null);
        }
    }
}
