/*
 * Control bar view that inflates its own layout, sends play, full-screen and seek-bar events to
 * one ControlBarListener, and is updated by its owner through the time, icon and progress setters.
 * show() and hide() fade it in or out over 300 ms, while setTimeout() fades it in and schedules a
 * HideRunnable.
 */
package com.talreren.lib.media.player.widget.video_view_with_control_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talreren.lib.media.player.R;
import com.talreren.lib.media.player.util.TimeUtil;

/**
 * Description : 视频窗口 - control bar
 */
public class MediaControllerBar extends FrameLayout implements ControlBarContract, View.OnClickListener {

	private ImageView playButton;
	private SeekBar progressBar;
	private TextView currentTimeText, totalTimeText;
	private ImageView fullScreenButton;
	/**
	 * Package-visible so SeekBarListener can read it; while it is null, clicks and seek events are
	 * dropped.
	 */
	ControlBarListener controlBarListener;

	public MediaControllerBar(@NonNull Context context) {
		super(context);
		// Every constructor inflates the views, so the setters below can use them straight away.
		initViews();
	}

	public MediaControllerBar(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public MediaControllerBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	@Override
	public void setAnchorView(View view) {

	}

	@Override
	public void setMediaPlayer(MediaController.MediaPlayerControl player) {

	}

	@Override
	public void show() {
		AlphaAnimation a = new AlphaAnimation(0.0F, 1.0F);
		this.startAnimation(a);
		a.setDuration(300L);
		a.setAnimationListener(new ShowAnimationListener(this));
		// Visibility changes at once, so isShowing() is true while the fade is still running.
		setVisibility(VISIBLE);
		VdsAgent.onSetViewVisibility(this,VISIBLE);
	}

	@Override
	public void hide() {
		AlphaAnimation a = new AlphaAnimation(1.0F, 0.0F);
		this.startAnimation(a);
		a.setDuration(300L);
		a.setAnimationListener(new HideAnimationListener(this));
		// INVISIBLE keeps the bar's layout space, unlike the GONE used by HideRunnable; either way
		// isShowing() turns false.
		setVisibility(INVISIBLE);
		VdsAgent.onSetViewVisibility(this,INVISIBLE);
	}

	@Override
	public boolean isShowing() {
		return getVisibility() == VISIBLE;
	}

	private void initViews() {
		// Inflated without a parent, so the layout root's layout_ attributes are not applied and
		// addView gives it default FrameLayout params.
		View innerControllerBar = LayoutInflater.from(getContext()).inflate(R.layout.lib_video_view_media_control_bar_layout, null);
		this.addView(innerControllerBar);
		// Each of these IDs must exist in the layout, or the listener setup below and the setters
		// throw.
		playButton = innerControllerBar.findViewById(R.id.videoPlay);
		progressBar = innerControllerBar.findViewById(R.id.videoPlayProgress);
		currentTimeText = innerControllerBar.findViewById(R.id.videoCurrentProgress);
		totalTimeText = innerControllerBar.findViewById(R.id.videototalTime);
		fullScreenButton = innerControllerBar.findViewById(R.id.videoFullScreen);

		playButton.setOnClickListener(this);
		fullScreenButton.setOnClickListener(this);
		progressBar.setOnSeekBarChangeListener(new SeekBarListener(this));
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Reported to VdsAgent before the null check, so clicks are tracked even with no listener.
		VdsAgent.onClick(this,v);
		if (controlBarListener == null) {
			return;
		}
		// Only the play and full-screen buttons are dispatched; other clicks do nothing.
		if (v.getId() == R.id.videoPlay) {
			controlBarListener.onPlayToggle();
		} else if (v.getId() == R.id.videoFullScreen) {
			controlBarListener.onFullScreenToggle();
		}
	}

	public void setControlBarListener(ControlBarListener controlBarListener) {
		this.controlBarListener = controlBarListener;
	}

	public void setCurTime(long curTime) {
		currentTimeText.setText(TimeUtil.formatTime("", curTime));
	}

	public void setPlayState(boolean isPlaying) {
		playButton.setImageResource(isPlaying ? R.drawable.lib_video_view_icon_pause : R.drawable.lib_video_view_icon_play);
	}

	/**
	 * Progress values set later are relative to this maximum, and SeekBar clamps them into its
	 * range.
	 */
	public void setSeekBarMax(int max) {
		progressBar.setMax(max);
	}

	public void setSeekBarProgress(int progress) {
		progressBar.setProgress(progress);
	}

	public void setSeekBarSecondaryProgress(int progress) {
		progressBar.setSecondaryProgress(progress);
	}

	@Override
	public void setTimeout(int timeout) {
		AlphaAnimation a = new AlphaAnimation(0.0F, 1.0F);
		this.startAnimation(a);
		a.setDuration(300L);
		a.setAnimationListener(new TimedShowAnimationListener(this));
		setVisibility(VISIBLE);
		VdsAgent.onSetViewVisibility(this,VISIBLE);
		// timeout is in milliseconds; e.g. setTimeout(3000) hides the bar about 3 s after the
		// call. Each call posts its own HideRunnable and none is removed here, so the earliest
		// pending one decides when the bar goes.
		postDelayed(new HideRunnable(this), timeout);
	}

	public void setShowState(boolean isFullScreen) {       //根据是否全屏切换按钮图标
		if (isFullScreen) {
			fullScreenButton.setImageResource(R.drawable.lib_video_view_icon_minisreen);
		} else {
			fullScreenButton.setImageResource(R.drawable.lib_video_view_icon_fullscreen);
		}
	}

	public void setTotalTime(long totalTime) {
		totalTimeText.setText(TimeUtil.formatTime("", totalTime));
	}
}
