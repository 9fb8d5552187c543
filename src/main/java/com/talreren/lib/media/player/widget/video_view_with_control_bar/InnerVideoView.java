/*
 * VideoView that consumes no touch or trackball events and supplies playback settings: the config
 * given to setMediaPlayerSetting if there is one, otherwise a fresh one built from the current
 * loop and mute flags.
 */
package com.talreren.lib.media.player.widget.video_view_with_control_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.talreren.lib.media.player.config.PlayerConfig;
import com.talreren.lib.media.player.widget.VideoView;

public class InnerVideoView extends VideoView {

	private PlayerConfig settings;
	private boolean mute;
	/**
	 * Looping is on unless setLoop(false) is called.
	 */
	private boolean loop = true;
	
	public InnerVideoView(Context context) {
		super(context);
	}

	public InnerVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InnerVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Returning false leaves touches unconsumed, so they go back to the parent view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		//do nothing
		return false;
	}
	
	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		//do nothing
		return false;
	}
	
	@Override
	protected PlayerConfig getSettings() {
		PlayerConfig config = settings;
		// 未设置配置时，每次按当前的 loop / mute 新建一份
		if(config == null){
			final PlayerConfig.Builder builder = new PlayerConfig.Builder();
			builder.setUseMediaCodec(false);
			builder.setMediaCodecAutoRotate(false);
			builder.setMediaCodecHandleResolutionChange(false);
			builder.setUseOpenSLES(false);
			builder.setEnableSurfaceTexture(false);
			builder.setPixelFormat(842225234); // RV32
			builder.setLooping(loop);//是否循环播放
			builder.setMute(mute);
			config = builder.build();
		}
		return config;
	}

	/**
	 * Loop and mute only affect configs built while no explicit settings are set, from the next
	 * getSettings() call on.
	 */
	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	/**
	 * 设置播放器播放配置
	 * @param settings
	 */
	public void setMediaPlayerSetting(PlayerConfig settings) {
		// Passing null returns to building configs from the loop and mute flags.
		this.settings = settings;
	}
	
	/**
	 * 设置是否静音
	 * @param mute
	 */
	public void setMute(boolean mute) {
		this.mute = mute;
	}
}
