/*
 * Wraps ScrollView so that each scroll change is passed to one optional listener. The listener
 * gets the new vertical offset first, then the full new and old positions.
 */
package com.za.youth.widget.scroller_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可侦听滚动事件的ScrollView
 */

public class ScrollListenerView extends ScrollView {

    public ScrollListenerView(Context context) {
        this(context, null);
    }

    public ScrollListenerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollListenerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Only one listener is kept; setting another replaces it, and null stops notifications.
     */
    private OnScrollListener listener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Calls are skipped while no listener is set; the ScrollView scroll handling in super
        // still runs.
        if (listener != null) {
            listener.onScrollY(t);
            listener.onScrolled(l, t, oldl, oldt);
        }

    }

    /**
     * 设置监听器
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public interface OnScrollListener {
        /**
         * @param y 当前的Y值位置
         */
        void onScrollY(int y);

        void onScrolled(int l, int t, int oldl, int oldt);
    }

}
