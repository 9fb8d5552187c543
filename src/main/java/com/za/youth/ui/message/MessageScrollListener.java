/*
 * Scroll listener that sets the message screen's title once scrolling stops. It reads the first
 * visible row from a LinearLayoutManager and ignores any other layout manager.
 */
package com.za.youth.ui.message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;

class MessageScrollListener extends RecyclerView.OnScrollListener {

    final MessageFragment fragment;

    MessageScrollListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The title shows only after scrolling past the first two rows: a first visible row of
            // 2 shows R.string.message, while 0, 1 or -1 from an empty list clears it.
            if (firstVisibleItem > 1) {
                fragment.titleView.setText(R.string.message);
            } else {
                fragment.titleView.setText("");
            }
        }
    }
}
