/*
 * Wraps a list in a FrameLayout with a pull-to-refresh header over its top, and offers the list's
 * refresh, load-more, footer, empty-view, adapter and layout-manager controls as methods of the
 * wrapper. Each constructor builds the children once through initViews. Nearly every public method
 * then forwards to the single recyclerView field, so callers never reach XRecyclerView directly.
 * Item clicks go through an ItemClickForwarder, which turns the list's click callbacks into this
 * class's OnItemClickListener.
 */
package com.talreren.base.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.talreren.base.widget.recyclerview.LayoutManager.FixOOBLinearLayoutManager;
import com.talreren.base.widget.recyclerview.xrecylerview.ArrowRefreshHeader;
import com.talreren.base.widget.recyclerview.xrecylerview.BaseHeaderView;
import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;
import com.talreren.base.widget.recyclerview.xrecylerview.ScrollListeners;
import com.talreren.base.widget.recyclerview.xrecylerview.XRecyclerView;

public class DragRecyclerView extends FrameLayout {

    /**
     * The one list this widget holds. It is created once per instance in initViews, and every
     * accessor below reads it.
     */
    private XRecyclerView recyclerView;

    /**
     * The list is added first and the header second, so FrameLayout draws the header above the
     * list. setPullHeader is called only once both views exist.
     */
    private void initViews() {
        recyclerView = new XRecyclerView(getContext());
        recyclerView.setLayoutManager(new FixOOBLinearLayoutManager(getContext()));
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // With child and padding clipping off, rows can draw into the padding area and past the
        // list's bounds.
        recyclerView.setClipChildren(false);
        recyclerView.setClipToPadding(false);
        addView(recyclerView);
        // The pull-to-refresh header, over the list's top, grows as the list is pulled down there.
        ArrowRefreshHeader refreshHeader = new ArrowRefreshHeader(getContext());
        addView(refreshHeader, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        recyclerView.setPullHeader(refreshHeader);
    }

    /**
     * Every constructor calls initViews, so an instance made from code or from a layout gets the
     * same list and header. attrs and style reach FrameLayout only.
     */
    public DragRecyclerView(Context context) {
        super(context);
        initViews();
    }

    public DragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DragRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    /**
     * 添加滑动事件监听
     */
    public void addOnScrollListener(ScrollListeners.OnScrollListener onScrollListener) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    public void refresh() {
        recyclerView.refresh();
    }

    /**
     * 刷新完成
     */
    public void refreshComplete() {
        recyclerView.refreshComplete();
    }

    /**
     * 加载更多完成
     */
    public void loadMoreComplete() {
        recyclerView.loadMoreComplete();
    }

    /**
     * Ends a load, as loadMoreComplete.
     */
    public void stopLoadMore() {
        loadMoreComplete();
    }

    /**
     * 获取适配器
     */
    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    /**
     * 获取空布局
     */
    public View getEmptyView() {
        return recyclerView.getEmptyView();
    }

    /**
     * 获取布局管理器
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        // getRecyclerView returns the same field, so this gives the manager set in initViews or by
        // setLayoutManager.
        return getRecyclerView().getLayoutManager();
    }

    /**
     * 获取加载更多为可用还是不可用
     *
     * @return 加载更多为可用还是不可用
     */
    public boolean getLoadMoreEnable() {
        return recyclerView.getLoaderMoreEnable();
    }

    /**
     * 获取RecyclerView
     *
     * @return RecyclerView
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 获取下拉刷新是否可用
     *
     * @return 下拉刷新是否可用
     */
    public boolean getRefreshEnable() {
        return recyclerView.getPullRefreshEnable();
    }

    /**
     * 设置适配器
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置空布局
     */
    public void setEmptyView(View view) {
        recyclerView.setEmptyView(view);
    }

    /**
     * 设置底部布局
     *
     * @param view 布局
     */
    public void setFooterView(View view) {
        recyclerView.setFootView(view);
    }

    /**
     * 设置条目点击事件
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        // Each call makes a new ItemClickForwarder that hands clicks and long clicks to listener
        // unchanged.
        recyclerView.setOnItemClickListener(new ItemClickForwarder(this, listener));
    }

    /**
     * 设置加载更多监听
     */
    public void setOnLoadListener(LoadMoreListener onLoadListener) {
        recyclerView.setOnLoadingListener(onLoadListener);
    }

    /**
     * 设置布局管理器
     */
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        // On a new instance this replaces the FixOOBLinearLayoutManager that initViews installed.
        getRecyclerView().setLayoutManager(layout);
    }

    /**
     * 设置加载更多是否可用
     */
    public void setLoadMoreEnable(boolean enable) {
        recyclerView.setLoadingMoreEnabled(enable);
    }

    /**
     * 设置数据加载完成
     */
    public void setNoMore(boolean noMore) {
        recyclerView.setNoMore(noMore);
    }

    /**
     * 设置加载完成的提示语
     *
     * @param noMoreText noMore时的文字显现
     */
    public void setNoMoreText(String noMoreText) {
        recyclerView.setNoMoreText(noMoreText);
        // Setting the text also shows the footer, so callers need no separate setShowFooter(true).
        setShowFooter(true);
    }

    /**
     * 设置下拉刷新是否可用
     */
    public void setRefreshEnable(boolean refreshEnable) {
        recyclerView.setPullRefreshEnabled(refreshEnable);
    }

    /**
     * 设置刷新头
     */
    public void setRefreshHeaderView(BaseHeaderView refreshHeader) {
        recyclerView.setRefreshHeader(refreshHeader);
    }

    /**
     * {@link DragRecyclerView#setNoMoreText(String)} 这个方法调用后调用这个方法，布局将显示出来
     *
     * @param show 是否显示
     */
    public void setShowFooter(boolean show) {
        // The value goes straight to the list; setNoMoreText already calls this with true.
        recyclerView.setShowFooter(show);
    }

    /**
     * The load listener under the name that some lists use.
     */
    public interface OnLoadListener extends LoadMoreListener {
    }

    /**
     * 条目点击事件
     */
    public interface OnItemClickListener {

        /**
         * 条目点击事件
         *
         * @param itemView 具体哪个child
         * @param position 点击在列表中的位置
         */
        void onItemClick(View itemView, int position);

        /**
         * 条目长按点击时间
         *
         * @param itemView 具体哪个child
         * @param position 点击在列表中的位置
         */
        void onItemLongClick(View itemView, int position);
    }
}
