/*
 * A wrapper adapter lays out rows in this order: the optional refresh header row, the header
 * views, the set adapter's items, then an optional footer. It forwards the set adapter's change
 * notices through dataObserver with shifted positions. Touch events feed the refresh header, and a
 * release it accepts asks the listener for onRefresh. When scrolling comes to rest, visible rows
 * are turned back into adapter positions for the scroll listeners. onLoadMore is asked for once
 * the last rows show, and is then held off by isLoadingData until setNoMore or loadMoreComplete
 * ends the load.
 */
package com.talreren.base.widget.recyclerview.xrecylerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header views, an optional pull-to-refresh header, and a load-more footer:
 * when it comes to rest with its last item shown, it asks its LoadMoreListener for more until
 * setNoMore(true). The adapter that is set is wrapped; positions given to listeners are the
 * adapter's own.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * These negative view types belong to the wrapper's own rows and are checked before the set
     * adapter's types, so that adapter must not use them. Header view i gets TYPE_HEADER_BASE - i,
     * for example -6002 for the third header.
     */
    private static final int TYPE_REFRESH_HEADER = -5001;
    private static final int TYPE_FOOTER = -5002;
    private static final int TYPE_HEADER_BASE = -6000;
    /**
     * The finger's movement is divided by this before the header grows, so a 90 px drag opens it
     * by 30 px.
     */
    private static final float DRAG_RATE = 3;
    /** LoadingMoreFooter's states: loading, done (hidden), nothing more. */
    private static final int FOOTER_LOADING = 0;
    private static final int FOOTER_COMPLETE = 1;
    private static final int FOOTER_NOMORE = 2;

    private final List<View> headerViews = new ArrayList<>();
    private final List<ScrollListeners.OnScrollListener> scrollListeners = new ArrayList<>();
    /**
     * This is null while no adapter is set. The data observer is only registered while a wrapper
     * exists, so its callbacks can use it without a check.
     */
    private WrapAdapter wrapAdapter;
    private BaseHeaderView refreshHeader;
    /**
     * Whether the refresh header is the list's first row (setRefreshHeader) or a view that the
     * list's holder shows above it (setPullHeader).
     */
    private boolean headerRow = true;
    /**
     * The footer starts as a LoadingMoreFooter. With any other view set here, setFooterState can
     * only show or hide it.
     */
    private View footView;
    private View emptyView;
    private LoadMoreListener loadingListener;
    private ItemClickListener itemClickListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean showFooter = true;
    /**
     * Set when onLoadMore is asked for and cleared by setNoMore or loadMoreComplete. While it is
     * set, no further load is asked for.
     */
    private boolean isLoadingData;
    private boolean isNoMore;
    /**
     * -1 means no drag is being tracked; a move that arrives with none recorded starts tracking
     * from its own position.
     */
    private float lastY = -1;

    /**
     * Item counts and range changes are passed to the wrapper with their start shifted by
     * notifiedRow. The empty view is rechecked only where the item count can change.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(notifiedRow(positionStart), itemCount);
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(notifiedRow(positionStart), itemCount);
            updateEmptyView();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(notifiedRow(positionStart), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(notifiedRow(positionStart), itemCount, payload);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // A move is passed on as a full data-set change rather than as shifted positions.
            wrapAdapter.notifyDataSetChanged();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The default footer exists from the start but stays hidden until setFooterState shows it.
        footView = new LoadingMoreFooter(context);
        footView.setVisibility(GONE);
    }

    public interface ItemClickListener {
        void onItemClick(View itemView, int position);

        void onItemLongClick(View itemView, int position);
    }

    public void setOnLoadingListener(LoadMoreListener listener) {
        loadingListener = listener;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void addOnScrollListener(ScrollListeners.OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void addHeaderView(View view) {
        // A header added after the adapter is set needs a full change for its row to appear. One
        // added earlier shows when the adapter is set.
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setRefreshHeader(BaseHeaderView header) {
        refreshHeader = header;
        headerRow = true;
    }

    /**
     * The refresh header that the list's holder shows above the list, not as its first row.
     */
    public void setPullHeader(BaseHeaderView header) {
        refreshHeader = header;
        headerRow = false;
    }

    public void setFootView(View view) {
        footView = view;
    }

    public void setEmptyView(View view) {
        emptyView = view;
        updateEmptyView();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        // hasRefreshHeader depends on this flag, so the row count changes and the list is rebound.
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public boolean getPullRefreshEnable() {
        return pullRefreshEnabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            // This hides the footer's state; hasFooter also drops the footer row because loading
            // more is off.
            setFooterState(FOOTER_COMPLETE);
        }
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public boolean getLoaderMoreEnable() {
        return loadingMoreEnabled;
    }

    public void setShowFooter(boolean show) {
        showFooter = show;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setNoMoreText(String text) {
        if (footView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) footView).setNoMoreText(text);
        }
    }

    /**
     * Ends a load; with noMore the footer says so and no more loads are asked for.
     */
    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        setFooterState(noMore ? FOOTER_NOMORE : FOOTER_COMPLETE);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        // Unlike setNoMore, this keeps whatever isNoMore was before.
        setFooterState(isNoMore ? FOOTER_NOMORE : FOOTER_COMPLETE);
    }

    /**
     * Asks the listener for the first page again, as a pull down does.
     */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            if (refreshHeader != null) {
                // Only the header's state changes here; its visible height is left as it is.
                refreshHeader.setState(RefreshHeader.STATE_REFRESHING);
            }
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        if (refreshHeader != null) {
            refreshHeader.onRefreshComplete();
        }
        // A refreshed first page may have more after it, so loading more is allowed again.
        setNoMore(false);
    }

    private void setFooterState(int state) {
        if (footView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) footView).setState(state);
        } else if (footView != null) {
            // For a footer that is not a LoadingMoreFooter, the complete state hides it, while
            // loading and no-more both show it.
            int visibility = state == FOOTER_COMPLETE ? GONE : VISIBLE;
            footView.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(footView, visibility);
        }
    }

    private void updateEmptyView() {
        if (emptyView == null || wrapAdapter == null) {
            return;
        }
        // Only the set adapter's items count, so headers and the footer never keep the empty view
        // hidden.
        boolean empty = wrapAdapter.adapter.getItemCount() == 0;
        int visibility = empty ? VISIBLE : GONE;
        emptyView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(emptyView, visibility);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            // The old adapter's observer is removed first so its notices stop reaching the new
            // wrapper.
            wrapAdapter.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        if (adapter == null) {
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        adapter.registerAdapterDataObserver(dataObserver);
        updateEmptyView();
    }

    /**
     * The adapter that was set, not its wrapper.
     */
    @Override
    public Adapter getAdapter() {
        return wrapAdapter == null ? null : wrapAdapter.adapter;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // In a grid, the wrapper's own rows take the whole width while items take one span; with 3
        // columns, a header takes 3.
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return wrapAdapter != null && wrapAdapter.isOwnView(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Work happens only when scrolling comes to rest. Layout managers that are not
        // LinearLayoutManager, which includes GridLayoutManager, leave first and last at -1, so no
        // exposure is reported.
        if (state != SCROLL_STATE_IDLE || wrapAdapter == null) {
            return;
        }
        int first = -1;
        int last = -1;
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (!scrollListeners.isEmpty() && first >= 0) {
            List<Integer> positions = new ArrayList<>();
            for (int i = first; i <= last; i++) {
                // Rows are turned into adapter positions and out-of-range ones are dropped. With a
                // refresh header row and one header view, headersCount is 2, so rows 1 to 5 give
                // -1 to 3 and only 0 to 3 are kept.
                int position = i - wrapAdapter.headersCount();
                if (position >= 0 && position < wrapAdapter.adapter.getItemCount()) {
                    positions.add(position);
                }
            }
            for (ScrollListeners.OnScrollListener listener : scrollListeners) {
                listener.onExposure(positions);
            }
        }
        // The wrapper's count includes the footer. With one header, 10 items and a footer, the
        // count is 12, so last must reach row 10, which is item 9. Without a footer, row 9, the
        // next-to-last item, is enough.
        if (loadingListener != null && loadingMoreEnabled && !isLoadingData && !isNoMore
                && last >= wrapAdapter.getItemCount() - 2 && wrapAdapter.adapter.getItemCount() > 0) {
            // The flag is set before the listener runs so a second rest during the load asks
            // nothing.
            isLoadingData = true;
            setFooterState(FOOTER_LOADING);
            loadingListener.onLoadMore();
        }
    }

    /**
     * The row of a position that the set adapter notifies: the app counts its rows with the
     * refresh header as row 0, as a list that lays it out as its first row (a moment at list
     * index i is changed at i + 1, the messages' unread header at 1), so where the header is no
     * row (over the list, or off) one is taken away.
     */
    private int notifiedRow(int position) {
        return wrapAdapter.hasRefreshHeader() ? position : position - 1;
    }

    /**
     * Whether the list shows its top: a header row (folded to no height until pulled) is laid out,
     * or, with the header above the list, the list can't scroll further up.
     */
    private boolean isOnTop() {
        return headerRow ? refreshHeader.getParent() != null : !canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // With no header, or with pull refresh off, touches go straight to the RecyclerView.
        if (refreshHeader == null || !pullRefreshEnabled) {
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = e.getRawY();
                }
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                // The header follows the finger when the list is at its top and the drag is
                // downward, or the header already shows, so that dragging up folds it.
                if (isOnTop() && (deltaY > 0 || refreshHeader.getVisibleHeight() > 0)) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    // Returning before super keeps the list from scrolling while a partly pulled
                    // header that is not refreshing takes the drag.
                    if (refreshHeader.getVisibleHeight() > 0 && refreshHeader.getState() < RefreshHeader.STATE_REFRESHING) {
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // The listener is asked only when the header itself decides on release to refresh.
                if (isOnTop() && refreshHeader.onRelease() && loadingListener != null) {
                    loadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private static class SimpleHolder extends ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        /**
         * The refresh header is a row only when pull refresh is on, a header is set, and it was
         * set as a row rather than as a pull header.
         */
        boolean hasRefreshHeader() {
            return pullRefreshEnabled && refreshHeader != null && headerRow;
        }

        boolean hasFooter() {
            return loadingMoreEnabled && showFooter && footView != null;
        }

        int headersCount() {
            return headerViews.size() + (hasRefreshHeader() ? 1 : 0);
        }

        /**
         * Own rows lie outside the adapter's range. With headersCount 2 and 10 items, those are
         * rows 0 and 1 and rows 12 and up.
         */
        boolean isOwnView(int position) {
            return position < headersCount() || position >= headersCount() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return headersCount() + adapter.getItemCount() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Types are decided in row order: refresh header at 0, header views, adapter items,
            // then the footer for anything past them.
            if (hasRefreshHeader() && position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            int header = position - (hasRefreshHeader() ? 1 : 0);
            if (header < headerViews.size()) {
                return TYPE_HEADER_BASE - header;
            }
            int item = position - headersCount();
            if (item < adapter.getItemCount()) {
                return adapter.getItemViewType(item);
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            int item = position - headersCount();
            // Own rows have no stable id; item rows keep the adapter's id.
            return isOwnView(position) ? NO_ID : adapter.getItemId(item);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                // Own rows reuse the one view instance the list holds, not a new view per holder.
                return new SimpleHolder(detached(refreshHeader));
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleHolder(detached(footView));
            }
            // The header index is decoded back from the type, and its bounds are checked so that
            // other low types fall through to the adapter.
            if (viewType <= TYPE_HEADER_BASE && TYPE_HEADER_BASE - viewType < headerViews.size()) {
                return new SimpleHolder(detached(headerViews.get(TYPE_HEADER_BASE - viewType)));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            // Own rows are set up by whoever made their views, so there is nothing to bind.
            if (isOwnView(position)) {
                return;
            }
            final int item = position - headersCount();
            adapter.onBindViewHolder(holder, item);
            if (itemClickListener != null) {
                // Listeners are set on every bind and read the holder's position at click time, so
                // they report where the item is now. A holder with NO_POSITION drops the click.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (holder.getAdapterPosition() == NO_POSITION) {
                            return;
                        }
                        itemClickListener.onItemClick(v, holder.getAdapterPosition() - headersCount());
                    }
                });
                holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (holder.getAdapterPosition() == NO_POSITION) {
                            return false;
                        }
                        itemClickListener.onItemLongClick(v, holder.getAdapterPosition() - headersCount());
                        // Returning true consumes the long press so that no click follows it.
                        return true;
                    }
                });
            }
        }

        private View detached(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // RecyclerView needs its own LayoutParams on each child; any other params are replaced
            // with full width and content height.
            if (!(view.getLayoutParams() instanceof LayoutParams)) {
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            return view;
        }
    }
}
