package com.talreren.base.widget.recyclerview.xrecylerview;

import java.util.List;

/**
 * Listeners of an XRecyclerView's scrolling.
 */
public interface ScrollListeners {

    interface OnScrollListener {
        /**
         * The list stopped scrolling; positions are those of the items now shown, in the
         * adapter that was set, headers and footer left out.
         */
        void onExposure(List<Integer> positions);
    }
}
