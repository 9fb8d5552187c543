package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

/**
 * XRecyclerView under the library's own names, on the base library's XRecyclerView (the maker's
 * version of it): a LoadingListener, an arrow refresh header and a loading footer.
 */
public class XRecyclerView extends com.talreren.base.widget.recyclerview.xrecylerview.XRecyclerView {

    public interface LoadingListener extends LoadMoreListener {
    }

    private final ArrowRefreshHeader defaultHeader;
    private final LoadingMoreFooter defaultFooter;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultHeader = new ArrowRefreshHeader(context);
        setRefreshHeader(defaultHeader);
        defaultFooter = new LoadingMoreFooter(context);
        defaultFooter.setVisibility(View.GONE);
        setFootView(defaultFooter);
    }

    public void setLoadingListener(LoadingListener listener) {
        setOnLoadingListener(listener);
    }

    public ArrowRefreshHeader getDefaultRefreshHeaderView() {
        return defaultHeader;
    }

    public LoadingMoreFooter getDefaultFootView() {
        return defaultFooter;
    }

    public void setRefreshProgressStyle(int style) {
        defaultHeader.setProgressStyle(style);
    }

    public void setLoadingMoreProgressStyle(int style) {
        defaultFooter.setProgressStyle(style);
    }

    public void setArrowImageView(int resid) {
        defaultHeader.setArrowImageView(resid);
    }

    /**
     * Lets go of the listener and the adapter.
     */
    public void destroy() {
        setOnLoadingListener(null);
        setAdapter(null);
    }
}
