/*
 * Records the vertical space of a MomentExpandableTextView that lies outside its content view; for
 * example, a 300px view with 260px of content gives 40. It reads laid-out heights, which are 0
 * before the first layout.
 */
package com.za.youth.widget;

class HeightMeasureRunnable implements Runnable {
    final MomentExpandableTextView textView;

    @Override
    public void run() {
        this.textView.marginBetweenTextAndBottom = this.textView.getHeight() - this.textView.contentView.getHeight();
    }

    HeightMeasureRunnable(MomentExpandableTextView expandableTextView) {
        this.textView = expandableTextView;
    }
}
