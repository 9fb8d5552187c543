/*
 * Receives a control bar's play, full-screen and seek-drag events.
 */
package com.talreren.lib.media.player.widget.video_view_with_control_bar;

public interface ControlBarListener {

	void onPlayToggle();
	
	void onFullScreenToggle();
	
	void onSeekStart();

	void onSeekProgress(int progress, boolean fromUser);

	void onSeekStop();
}
