/*
 * Plays one video in a platform VideoView, with a play icon overlaid. The video path comes from
 * the "short_video_url" intent extra. init reads the path and initViewData gives it to the view.
 * After that, lifecycle callbacks drive playback: resume starts it, pause stops it and shows the
 * icon, and VideoCompletionListener pauses when the clip ends. A new intent reloads the path and
 * restarts playback, and the close view finishes the screen.
 */
package com.za.youth.ui.short_video;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.barlibrary.ImmersionBar;
import com.za.youth.R;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;

public class LocalVideoPlayActivity extends BaseActivity implements View.OnClickListener {
    private VideoView videoView;
    private View closeView;
    private String videoUrl;
    private ImageView playView;

    /**
     * Package-visible so VideoCompletionListener can call it. Showing playView gives the user a
     * way to restart. The null check covers calls made after onDestroy has cleared videoView.
     */
    final void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }
        playView.setVisibility(View.VISIBLE);
    }

    private void playVideo() {
        if (videoView != null) {
            videoView.start();
        }
        playView.setVisibility(View.GONE);
    }

    /**
     * A missing intent or an empty extra shows a toast and finishes. finish() only schedules the
     * close, so the caller keeps running with the empty path.
     */
    private void loadVideoUrl() {
        if (getIntent() != null) {
            videoUrl = getIntent().getStringExtra("short_video_url");
        }

        if(TextUtils.isEmpty(videoUrl)){
            ToastUtils.showToast(getContext(), "视频不存在");
            finish();
        }
    }

    @Override
    public void bindListener() {
        ViewUtils.setOnClickListener(closeView, this);
        ViewUtils.setOnClickListener(playView, this);

        // When the clip ends, playback is paused instead of left finished, so the play icon
        // reappears.
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
    }

    @Override
    public void findViews() {
        videoView = (VideoView) find(R.id.video_view);
        closeView = find(R.id.close_view);
        playView = (ImageView) find(R.id.iv_play);
    }

    @Override
    public void init() {
        loadVideoUrl();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar immersionBar = getImmersionBar();
        // reset drops any earlier bar settings, so only the transparent status bar colour applies
        // when init runs.
        immersionBar.reset();
        immersionBar.statusBarColor(R.color.transparent);
        immersionBar.init();
    }

    @Override
    public void initViewData() {
        videoView.setVideoPath(videoUrl);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.close_view:
                finish();
                break;
            case R.id.iv_play:
                playVideo();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super so that later pauseVideo or playVideo calls skip the view and only
        // toggle the icon.
        videoView = null;
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        setIntent(intent);
        loadVideoUrl();
        // An empty new extra keeps the previous path on the view.
        if (!TextUtils.isEmpty(videoUrl)) {
            videoView.setVideoPath(videoUrl);
        }
        playVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also covers the first display, because initViewData has already set the path when
        // onResume runs.
        playVideo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_video_play_layout;
    }
}
