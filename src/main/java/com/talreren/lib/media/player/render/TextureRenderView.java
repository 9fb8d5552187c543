/*
 * Sizes a TextureView to the video and tells registered callbacks when its SurfaceTexture appears,
 * resizes and goes away. The setters store the video size, sample aspect ratio, rotation and
 * aspect mode, then call requestLayout so onMeasure recomputes the view size from them. The
 * texture listener wraps each new SurfaceTexture in a Surface and records its size. Callbacks get
 * a Holder that reads the current surface field, so a player bound through it gets whatever
 * surface is live at the moment of binding.
 */
package com.talreren.lib.media.player.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import com.talreren.lib.media.player.core.VideoPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Draws video on a TextureView, measured from the video's size, sample aspect ratio, rotation and
 * the aspect ratio mode.
 */
public class TextureRenderView extends TextureView implements RenderContract, TextureView.SurfaceTextureListener {
    /**
     * Copy-on-write, so a callback may add or remove callbacks while a surface event loop is
     * walking the list.
     */
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private int videoWidth;
    private int videoHeight;
    private int sarNum;
    private int sarDen;
    private int rotation;
    private int aspectRatio = AR_ASPECT_FIT_PARENT;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private int surfaceWidth;
    private int surfaceHeight;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        return false;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Zero or negative sizes are ignored and the last good size is kept; until one is set,
        // onMeasure falls back to the measure-spec defaults.
        if (videoWidth > 0 && videoHeight > 0) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int sarNum, int sarDen) {
        if (sarNum > 0 && sarDen > 0) {
            this.sarNum = sarNum;
            this.sarDen = sarDen;
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        // The view itself is rotated; onMeasure then inverts the ratio and swaps the axes for 90
        // and 270 so the turned picture fits the parent.
        rotation = degree;
        setRotation(degree);
        requestLayout();
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    public void addRenderCallback(@NonNull Callback callback) {
        callbacks.add(callback);
        // A callback added after the surface exists is replayed created and then changed at once,
        // so a late subscriber still gets a surface to bind.
        if (surfaceTexture != null) {
            callback.onSurfaceCreated(new Holder(), surfaceWidth, surfaceHeight);
            callback.onSurfaceChanged(new Holder(), 0, surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void removeRenderCallback(@NonNull Callback callback) {
        callbacks.remove(callback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // Example, fit mode in 1080x1080: a 1920x1080 video gives ratio 1.78 against a view ratio
        // of 1.0, so wider is true. Because fit is not fill, height becomes 1080 / 1.78 = 607,
        // giving 1080x607. Fill mode takes the other branch and widens to 1920x1080 instead.
        if (videoWidth > 0 && videoHeight > 0 && aspectRatio != AR_MATCH_PARENT) {
            boolean turned = rotation == 90 || rotation == 270;
            float video = (float) videoWidth / videoHeight;
            if (sarNum > 0 && sarDen > 0) {
                // The sample aspect ratio scales the pixel ratio: a 720x576 video with SAR 16:15
                // gives 1.25 * 16 / 15 = 1.33.
                video = video * sarNum / sarDen;
            }
            if (turned) {
                video = 1 / video;
            }
            if (aspectRatio == AR_ASPECT_WRAP_CONTENT) {
                // Wrap mode caps the available space at the video's own size, with axes swapped
                // when turned, before the fit step runs.
                width = Math.min(width, turned ? videoHeight : videoWidth);
                height = Math.min(height, turned ? videoWidth : videoHeight);
            }
            float view = (float) width / height;
            boolean wider = video > view;
            if (wider == (aspectRatio == AR_ASPECT_FILL_PARENT)) {
                width = (int) (height * video);
            } else {
                height = (int) (width / video);
            }
            // Sizes were worked out in the turned frame; swapping gives the unrotated view
            // dimensions, which setRotation then turns into place.
            if (turned) {
                int swap = width;
                width = height;
                height = swap;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
        surfaceTexture = texture;
        surface = new Surface(texture);
        surfaceWidth = width;
        surfaceHeight = height;
        for (Callback callback : callbacks) {
            callback.onSurfaceCreated(new Holder(), width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        for (Callback callback : callbacks) {
            callback.onSurfaceChanged(new Holder(), 0, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
        for (Callback callback : callbacks) {
            callback.onSurfaceDestroyed(new Holder());
        }
        // Callbacks are told first, while the Surface is still valid, so they can detach the
        // player. The Surface is released after that, and returning true lets the TextureView
        // release the SurfaceTexture.
        if (surface != null) {
            surface.release();
        }
        surface = null;
        surfaceTexture = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
    }

    /**
     * Holder keeps no state of its own; it reads the outer surface field on every call, so a
     * holder kept after destruction hands out null.
     */
    private final class Holder implements RenderHolder {
        @NonNull
        @Override
        public RenderContract getRenderView() {
            return TextureRenderView.this;
        }

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public void bindToMediaPlayer(VideoPlayer player) {
            if (player != null) {
                player.setSurface(surface);
            }
        }
    }
}
