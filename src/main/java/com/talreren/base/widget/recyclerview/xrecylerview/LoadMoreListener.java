package com.talreren.base.widget.recyclerview.xrecylerview;

/**
 * What an XRecyclerView asks for when it is pulled down or scrolled to its end.
 */
public interface LoadMoreListener {

    /**
     * The list was pulled down to reload its first page; a list without pull refresh never asks.
     */
    default void onRefresh() {
    }

    void onLoadMore();
}
