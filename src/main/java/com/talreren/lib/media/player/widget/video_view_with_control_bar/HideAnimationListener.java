/*
 * Listener for the control bar's fade-out in hide(): as the fade starts it calls clearAnimation()
 * on the bar, and end and repeat do nothing.
 */
package com.talreren.lib.media.player.widget.video_view_with_control_bar;

import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	final MediaControllerBar controlBar;

	HideAnimationListener(MediaControllerBar bar) {
		controlBar = bar;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		controlBar.clearAnimation();
	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
