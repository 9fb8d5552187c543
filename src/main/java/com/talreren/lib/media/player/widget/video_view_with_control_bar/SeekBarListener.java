package com.talreren.lib.media.player.widget.video_view_with_control_bar;

import android.widget.SeekBar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Relays seek-bar events to the bar's ControlBarListener, reading the field on each event so a
 * listener set later still gets them; with none set, events are dropped.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final MediaControllerBar controlBar;

	SeekBarListener(MediaControllerBar bar) {
		controlBar = bar;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (controlBar.controlBarListener != null) {
			// Also fires for progress set in code, e.g. through setSeekBarProgress, with fromUser
			// false.
			controlBar.controlBarListener.onSeekProgress(progress, fromUser);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (controlBar.controlBarListener != null) {
			controlBar.controlBarListener.onSeekStart();
		}
	}

	@Override
	@Instrumented
	public void onStopTrackingTouch(SeekBar seekBar) {
		// VdsAgent is told even when no listener is set.
		VdsAgent.onStopTrackingTouch(this,seekBar);
		if (controlBar.controlBarListener != null) {
			controlBar.controlBarListener.onSeekStop();
		}
	}
}
