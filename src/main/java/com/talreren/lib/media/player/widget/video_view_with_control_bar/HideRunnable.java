/*
 * Delayed task posted by the bar's setTimeout(): it sets the bar GONE and reports this to
 * VdsAgent, but only when the bar's context is an Activity that is not finishing.
 */
package com.talreren.lib.media.player.widget.video_view_with_control_bar;

import android.app.Activity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class HideRunnable implements Runnable {
	final MediaControllerBar controlBar;

	HideRunnable(MediaControllerBar bar) {
		controlBar = bar;
	}

	@Override
	public void run() {
		if (controlBar.getContext() instanceof Activity) {
			if (((Activity) controlBar.getContext()).isFinishing()) {
				return;
			}
			controlBar.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(controlBar,View.GONE);
		}
	}
}
