package com.talreren.lib.media.player.render;

import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;

import com.talreren.lib.media.player.core.VideoPlayer;

/**
 * A view that video is drawn on: it is sized by the video and the aspect ratio mode, and tells its
 * callbacks when its surface comes and goes.
 */
public interface RenderContract {
    /** keep the video's proportions, inside the view */
    int AR_ASPECT_FIT_PARENT = 0;
    /** keep the video's proportions, filling the view (cropped) */
    int AR_ASPECT_FILL_PARENT = 1;
    /** the video's own size */
    int AR_ASPECT_WRAP_CONTENT = 2;
    /** stretched to the view */
    int AR_MATCH_PARENT = 3;

    View getView();

    /** whether a new surface size must wait for the video's size before playback goes on */
    boolean shouldWaitForResize();

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int sarNum, int sarDen);

    void setVideoRotation(int degree);

    void setAspectRatio(int aspectRatio);

    void addRenderCallback(@NonNull Callback callback);

    void removeRenderCallback(@NonNull Callback callback);

    interface RenderHolder {
        @NonNull
        RenderContract getRenderView();

        Surface getSurface();

        void bindToMediaPlayer(VideoPlayer player);
    }

    interface Callback {
        void onSurfaceCreated(@NonNull RenderHolder holder, int width, int height);

        void onSurfaceChanged(@NonNull RenderHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(@NonNull RenderHolder holder);
    }
}
