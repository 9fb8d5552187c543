/*
 * Delayed task posted by CommentLongClickListener that paints the pressed comment row's background
 * plain white again, ending the long-press tint.
 */
package com.za.youth.ui.moments.detail.adapter;

import com.za.youth.R;

class PraiseHighlightReset implements Runnable {

    final CommentLongClickListener longPressListener;

    PraiseHighlightReset(CommentLongClickListener longPressListener) {
        this.longPressListener = longPressListener;
    }

    @Override
    public void run() {
        CommentLongClickListener s = longPressListener;
        s.holder.itemView.setBackgroundColor(s.adapter.context.getResources().getColor(R.color.white));
    }
}
