/*
 * Hides the match-success layout when the animation it is attached to ends, using GONE so the
 * layout also stops taking space. Start and repeat need no action.
 */
package com.za.youth.ui.playground.widget;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEndListener implements Animation.AnimationListener {
   final PlayGroundMatchSuccessLayout host;

   HideOnAnimationEndListener(PlayGroundMatchSuccessLayout host) {
      this.host = host;
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      this.host.setVisibility(View.GONE);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }
}
