/*
 * Completes the expand or collapse animation of a MomentExpandableTextView. At start, it applies
 * the alpha animation to the content view from alphaStart. At end, it sets the content's line
 * limit to match the collapsed flag, clears animating and reports the new state to the expand
 * listener.
 */
package com.za.youth.widget;

import android.text.TextUtils;
import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {
    final MomentExpandableTextView textView;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        MomentExpandableTextView.applyAlphaAnimation(this.textView.contentView, this.textView.alphaStart);
    }

    ExpandAnimationListener(MomentExpandableTextView expandableTextView) {
        this.textView = expandableTextView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Collapsed limits the content to maxCollapsedLines and adds an end ellipsis only when
        // showEllipsis is set; expanded removes the limit by using Integer.MAX_VALUE.
        if (this.textView.collapsed) {
            this.textView.contentView.setMaxLines(this.textView.maxCollapsedLines);
            if (this.textView.showEllipsis) {
                this.textView.contentView.setEllipsize(TextUtils.TruncateAt.END);
            }
        } else {
            this.textView.contentView.setMaxLines(Integer.MAX_VALUE);
        }
        this.textView.clearAnimation();
        this.textView.animating = false;
        if (this.textView.expandListener != null) {
            // The listener receives true when expanded, which is the negation of collapsed.
            this.textView.expandListener.onExpandChanged(this.textView.contentView, !this.textView.collapsed);
        }
        this.textView.clearAnimation();
    }
}
