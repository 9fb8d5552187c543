/*
 * Wraps an XRecyclerView that it creates itself and fills the frame with, and passes list,
 * adapter, layout, refresh, load-more, empty-view and header settings straight through to it. The
 * wrapped view is built in every constructor, so it exists before any setter can be called, and
 * getRecyclerView hands it out for anything not passed through. The only added logic is in
 * setOnItemClickListener, which adapts the recycler's click callback to this class's listener and
 * throttles repeated short clicks.
 */
package com.jcodecraeer.xrecyclerview.hull;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.b_2;

public class DragRecyclerView extends FrameLayout {


    /**
     * Callback pair that setOnItemClickListener adapts the recycler's click and long-click events
     * to; positions are passed on as the recycler reports them.
     */
    public interface OnItemClickListener {

        public void onItemClick(View v, int position);

        public void onItemLongClick(View v, int position);
    }

    private XRecyclerView recyclerView;
    /**
     * Time in milliseconds of the last click that was passed on; it starts at zero, so the first
     * click is never throttled.
     */
    private long lastItemClickTime;

    public DragRecyclerView(Context context) {
        super(context);
        initRecyclerView();
    }

    public DragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView();
    }

    public DragRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerView();
    }

    /**
     * Gives the list a vertical LinearLayoutManager by default, which setLayoutManager can replace
     * later; match-parent params make the list fill the frame as its only added child.
     */
    private void initRecyclerView() {
        recyclerView = new XRecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        FrameLayout.LayoutParams recyclerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(recyclerLayoutParams);
        addView(recyclerView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    /**
     * Replaces any previous click listener on the wrapped list. A null listener still installs the
     * adapter, so clicks are swallowed and still start the throttle window.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        recyclerView.setOnItemClickListener(new XRecyclerView.c_2() {
            @Override
            public void a(View view, int position) {
                // Ignore clicks that come within one second of the previous one
                if (System.currentTimeMillis() - lastItemClickTime < 1000) return;
                // Only accepted clicks move the timestamp, so the window runs from the last
                // delivered click: with taps at 0, 600 and 1200 ms, the 600 ms tap is dropped and
                // the 1200 ms tap is delivered.
                lastItemClickTime = System.currentTimeMillis();
                if (listener != null) listener.onItemClick(view, position);
            }

            @Override
            public void b(View view, int position) {
                // Long clicks bypass the throttle and leave the timestamp unchanged.
                if (listener != null) listener.onItemLongClick(view, position);
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        recyclerView.setLayoutManager(layout);
    }

    public void setRefreshProgressStyle(int style) {
        recyclerView.setRefreshProgressStyle(style);
    }

    public void setLoadingMoreProgressStyle(int style) {
        recyclerView.setLoadingMoreProgressStyle(style);
    }

    public void setArrowImageView(int resid) {
        recyclerView.setArrowImageView(resid);
    }

    /**
     * Goes through the recycler's default header view, as the two hint setters below go through
     * its default footer view.
     */
    public void setRefreshTimeVisible(boolean isVisible) {
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(isVisible);
    }

    public void setLoadingHint(String loadingHint) {
        recyclerView.getDefaultFootView().setLoadingHint(loadingHint);
    }

    public void setNoMoreHint(String noMoreHint) {
        recyclerView.getDefaultFootView().setNoMoreHint(noMoreHint);
    }

    public void a() {
        recyclerView.c();
    }

    public void b() {
        recyclerView.d();
    }

    public void c() {
        recyclerView.b();
    }

    public void setNoMore(boolean noMore) {
        recyclerView.setNoMore(noMore);
    }

    public void d() {
        recyclerView.a();
    }

    public void setOnLoadListener(XRecyclerView.LoadingListener listener) {
        recyclerView.setLoadingListener(listener);
    }

    public void setRefreshHeaderView(b_2 refreshHeader) {
        recyclerView.setRefreshHeader(refreshHeader);
    }

    public void setEmptyView(View emptyView) {
        recyclerView.setEmptyView(emptyView);
    }

    public View getEmptyView() {
        return recyclerView.getEmptyView();
    }

    public void setRefreshEnable(boolean enable) {
        recyclerView.setPullRefreshEnabled(enable);
    }

    public void setLoadMoreEnable(boolean enable) {
        recyclerView.setLoadingMoreEnabled(enable);
    }

    public void a(com.jcodecraeer.xrecyclerview.hull.a_2.a_3 listener) {
        recyclerView.a(listener);
    }

    public void a(boolean flag, int value) {
        recyclerView.a(flag, value);
    }

    public void a(View view) {
        recyclerView.a(view);
    }
}
