package com.za.youth.widget.view_pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a list into pages of pageSize items; each page is a grid that the subclass builds for
 * its slice of the list. A page is built the first time the pager asks for it and kept.
 */
public abstract class GridViewPagerAdapter<T> extends PagerAdapter {

    private final List<T> dataList;
    private final int columnCount;
    private final int pageSize;
    private final List<View> pages = new ArrayList<>();

    public GridViewPagerAdapter(List<T> dataList, int columnCount, int pageSize) {
        this.dataList = dataList;
        this.columnCount = columnCount;
        this.pageSize = pageSize;
    }

    protected abstract GridView createPageView(Context context, List<T> dataList, int page);

    public List<T> getDataList() {
        return dataList;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * The pages built so far, in page order.
     */
    public List<View> getPages() {
        return pages;
    }

    @Override
    public int getCount() {
        if (dataList == null || dataList.isEmpty() || pageSize <= 0) {
            return 0;
        }
        return (dataList.size() + pageSize - 1) / pageSize;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        while (pages.size() <= position) {
            int page = pages.size();
            int from = page * pageSize;
            int to = Math.min(from + pageSize, dataList.size());
            pages.add(createPageView(container.getContext(), dataList.subList(from, to), page));
        }
        View view = pages.get(position);
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
