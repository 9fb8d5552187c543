/*
 * Minimal FrameLayout implementation of VideoPlayerView. The playback, cover, control and error
 * callbacks are empty, so calls through the interface do nothing beyond reading the URL and the
 * layout.
 */
package com.za.youth.ui.short_video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.za.youth.ui.moments.widget.VideoPlayerView;

public class SimpleVideoView  extends FrameLayout implements VideoPlayerView {

    /**
     * Public field returned by getVideoUrl; callers set it directly, and it stays null until they
     * do.
     */
    public String videoUrl;
    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void setVideoSize(int width, int height) {

    }

    @Override
    public void showCover() {

    }

    @Override
    public void hideCover() {

    }

    @Override
    public void showControls() {

    }

    @Override
    public ViewGroup getVideoLayout() {
        return this;
    }

    @Override
    public void onError(int error) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    public SimpleVideoView(@NonNull Context context) {
        super(context);
    }

    public SimpleVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
