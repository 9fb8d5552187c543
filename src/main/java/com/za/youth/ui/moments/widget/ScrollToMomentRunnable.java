/*
 * Scrolls the list so that the bottom edge of the moment currently being operated on lines up with
 * the bottom of the RecyclerView. SoftInputScrollListener posts this runnable when the soft
 * keyboard appears.
 */
package com.za.youth.ui.moments.widget;

import com.talreren.base.widget.recyclerview.xrecylerview.XRecyclerView;
import com.talreren.log.Logger;

/**
 * Description : 滑动到动态Runnable
 */

class ScrollToMomentRunnable implements Runnable {
    final SoftInputScrollListener host;

    ScrollToMomentRunnable(SoftInputScrollListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        XRecyclerView recyclerView = (XRecyclerView) host.recyclerView.getRecyclerView();
        // Does nothing when no moment is marked as current or when the inner recycler view is
        // absent.
        if (host.recyclerView.currentOperationLayout != null && recyclerView != null) {
            int height = recyclerView.getHeight();
            Logger.error("dbg123","momentLayout:" + host.recyclerView.currentOperationLayout.getY() + "  ;  " + host.recyclerView.currentOperationLayout.getHeight()
                    + "  ;  " + height);
            int momentsHeight = host.recyclerView.currentOperationLayout.getHeight();
            // Worked example: a list height of 1000 and a moment at y 700 with height 500 give
            // -(1000 - 700 - 500) = 200. The list then scrolls down 200, so the moment's bottom
            // sits at 1000. A negative result scrolls up instead.
            int scrollY = -(height - (int) host.recyclerView.currentOperationLayout.getY() - momentsHeight);
            Logger.error("dbg123", Integer.valueOf(scrollY));
            recyclerView.smoothScrollBy(0, scrollY);
        }
    }
}
