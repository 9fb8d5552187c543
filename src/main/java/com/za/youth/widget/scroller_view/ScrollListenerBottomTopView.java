/*
 * Extends the scroll-listening ScrollView to report when its content hits the top or bottom edge.
 * On each scroll change with a listener set, a scroll offset of 0 fires onTopReached. A first
 * child whose measured height equals the offset plus the view height fires onBottomReached. Each
 * edge callback fires only while its flag is false, and it also posts a delayed message to the
 * handler. While at the bottom, the plain onScrollY and onScrolled callbacks are withheld; in
 * every other position they are forwarded with the new offsets. The parent class separately
 * notifies its own listener, if one was set.
 */
package com.za.youth.widget.scroller_view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class ScrollListenerBottomTopView extends ScrollListenerView {
    public ScrollListenerBottomTopView(Context context) {
        this(context, null);
    }

    public ScrollListenerBottomTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollListenerBottomTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Package-visible edge flags; while one is true, repeat onTopReached or onBottomReached calls
     * are blocked.
     */
    boolean topReached = false;
    boolean bottomReached = false;
    private OnScrollBottomTopListener bottomTopListener;
    // Receives message 1 shortly after the top was reached and 2 after the bottom
    private Handler handler = new ScrollEdgeHandler(this);

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending edge messages so they are not delivered after the view leaves the
        // window.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onScrollChanged(int xx, int yy, int oldX, int oldY) {
        super.onScrollChanged(xx, yy, oldX, oldY);
        if (bottomTopListener != null) {
            boolean scrolledBottom = false;
            if (getScrollY() == 0) {
                if (!topReached) {
                    topReached = true;
                    handler.sendEmptyMessageDelayed(1, 100);
                    bottomTopListener.onTopReached();
                }
            } else {
                View view = getChildAt(0);
                // Bottom means the child's measured height exactly equals scroll offset plus
                // visible height, e.g. 1500 = 1000 + 500; being a pixel short does not count.
                if (view != null && view.getMeasuredHeight() == getScrollY() + getHeight()) {
                    if (!bottomReached) {
                        bottomReached = true;
                        handler.sendEmptyMessageDelayed(2, 100);
                        bottomTopListener.onBottomReached();
                    }
                    // Set whether or not the bottom callback fired this time, so every scroll
                    // event at the bottom skips the generic callbacks below.
                    scrolledBottom = true;
                }
            }
            if (!scrolledBottom) {
                // Reached at the top edge and at mid-content positions; yy is the new vertical
                // offset.
                bottomTopListener.onScrollY(yy);
                bottomTopListener.onScrolled(xx, yy, oldX, oldY);
            }
        }
    }

    /**
     * 设置监听器
     */
    public void setOnScrollBottomTopListener(OnScrollBottomTopListener bottomTopListener) {
        this.bottomTopListener = bottomTopListener;
    }

    /**
     * Extends OnScrollListener, so one implementation also receives onScrollY and onScrolled
     * through this view.
     */
    public interface OnScrollBottomTopListener extends OnScrollListener {
        /**
         * 滚动到顶部的时候调用
         */
        void onTopReached();

        /**
         * 滚动到底部的时候调用
         */
        void onBottomReached();
    }
}
