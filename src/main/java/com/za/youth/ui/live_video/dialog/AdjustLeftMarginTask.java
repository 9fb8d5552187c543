/*
 * Shifts the dialog's otherAvatarLayout left margin so that a layout wider than defaultWidth stays
 * centred on the spot a defaultWidth layout would take. It is a Runnable, so it can run after
 * layout has measured the view.
 */
package com.za.youth.ui.live_video.dialog;

import android.widget.RelativeLayout;

class AdjustLeftMarginTask implements Runnable {
    final LivePlayingGamesDialog dialog;
    final int defaultWidth;
    final int targetMargin;

    AdjustLeftMarginTask(LivePlayingGamesDialog outer, int defaultWidth, int targetMargin) {
        this.dialog = outer;
        this.defaultWidth = defaultWidth;
        this.targetMargin = targetMargin;
    }

    public void run() {
        int itemWidth = this.dialog.otherAvatarLayout.getWidth();
        // An unmeasured width of 0 falls back to defaultWidth, which leaves the margin at
        // targetMargin.
        if (this.dialog.otherAvatarLayout.getWidth() == 0) {
            itemWidth = this.defaultWidth;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.dialog.otherAvatarLayout.getLayoutParams();
        if (itemWidth <= this.defaultWidth) {
            lp.leftMargin = this.targetMargin;
        } else {
            // Half of the extra width is taken off the margin. For example, width 120, default 100
            // and target 30 give 30 - 10 = 20.
            lp.leftMargin = this.targetMargin - ((itemWidth - this.defaultWidth) / 2);
        }
        this.dialog.otherAvatarLayout.setLayoutParams(lp);
    }
}
