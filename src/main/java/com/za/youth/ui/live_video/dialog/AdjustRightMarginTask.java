/*
 * Shifts the dialog's myAvatarLayout right margin so that a layout wider than defaultWidth stays
 * centred where a defaultWidth layout would sit. It is a Runnable, so it can run after layout has
 * measured the view.
 */
package com.za.youth.ui.live_video.dialog;

import android.widget.RelativeLayout;

class AdjustRightMarginTask implements Runnable {
    final LivePlayingGamesDialog dialog;
    final int defaultWidth;
    final int targetMargin;

    AdjustRightMarginTask(LivePlayingGamesDialog outer, int defaultWidth, int targetMargin) {
        this.dialog = outer;
        this.defaultWidth = defaultWidth;
        this.targetMargin = targetMargin;
    }

    public void run() {
        int avatarWidth = this.dialog.myAvatarLayout.getWidth();
        // An unmeasured width of 0 falls back to defaultWidth, which leaves the margin at
        // targetMargin.
        if (this.dialog.myAvatarLayout.getWidth() == 0) {
            avatarWidth = this.defaultWidth;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.dialog.myAvatarLayout.getLayoutParams();
        if (avatarWidth <= this.defaultWidth) {
            lp.rightMargin = this.targetMargin;
        } else {
            // Half of the extra width is taken off the margin. For example, width 140, default 100
            // and target 40 give 40 - 20 = 20.
            lp.rightMargin = this.targetMargin - ((avatarWidth - this.defaultWidth) / 2);
        }
        this.dialog.myAvatarLayout.setLayoutParams(lp);
    }
}
