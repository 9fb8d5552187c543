/*
 * Makes a taller-than-wide layout square by giving it new LinearLayout parameters with both sides
 * equal to its measured height; for example, 80x120 becomes 120x120. A layout at least as wide as
 * it is tall is left unchanged.
 */
package com.za.youth.widget;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

final class SquareRunnable implements Runnable {
    final RelativeLayout layout;

    @Override
    public final void run() {
        if (this.layout.getMeasuredWidth() < this.layout.getMeasuredHeight()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.layout.getMeasuredHeight(), this.layout.getMeasuredHeight());
            this.layout.setLayoutParams(layoutParams);
            this.layout.requestLayout();
        }
    }

    SquareRunnable(RelativeLayout relativeLayout) {
        this.layout = relativeLayout;
    }
}
