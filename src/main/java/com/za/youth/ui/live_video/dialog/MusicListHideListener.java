/*
 * Click handler that hides the fragment's refreshLayout with its push-up-out animation, resets
 * song state in a KtvMusicListDialogFragment parent, and reloads the song list.
 */
package com.za.youth.ui.live_video.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MusicListHideListener implements View.OnClickListener {
  final KtvMusicListFragment fragment;

  MusicListHideListener(KtvMusicListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    RelativeLayout layout = this.fragment.refreshLayout;
    layout.setVisibility(View.GONE);
    VdsAgent.onSetViewVisibility(layout, View.GONE);
    // Cancels any running animation on the layout before pushUpOutAnim starts.
    this.fragment.refreshLayout.clearAnimation();
    this.fragment.refreshLayout.startAnimation(this.fragment.pushUpOutAnim);
    // Only a KtvMusicListDialogFragment parent is reset; any other parent, or none, is skipped,
    // and loadSongs runs either way.
    if (this.fragment.getParentFragment() != null && this.fragment.getParentFragment() instanceof KtvMusicListDialogFragment) {
      ((KtvMusicListDialogFragment) this.fragment.getParentFragment()).resetSongState();
    }
    this.fragment.loadSongs();
  }
}
