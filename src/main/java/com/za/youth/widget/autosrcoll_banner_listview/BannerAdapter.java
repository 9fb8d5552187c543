/*
 * A base adapter for the banner. It holds the item list, wraps each page view from createItemView
 * with a click listener, and decides how many pages ViewPager must rebuild after data changes.
 * notifyDataSetChanged records getCount() in cachedCount. getItemPosition then answers
 * POSITION_NONE a limited number of times, counting down that value together with the item count
 * saved by setData. While cycling is on, it answers POSITION_NONE on every call after the first
 * one.
 */
package com.za.youth.widget.autosrcoll_banner_listview;

import android.view.View;
import android.view.ViewGroup;

import com.talreren.base.widget.viewpager.RecyclingPagerAdapter;

import java.util.List;

/**
 * 广告条适配器
 */
public abstract class BannerAdapter<T> extends RecyclingPagerAdapter {

    /**
     * Pages still to be answered with POSITION_NONE since the last notifyDataSetChanged.
     */
    private int cachedCount;
    private boolean dataChanged;
    /**
     * Item count from before the last setData; -1 until setData first runs.
     */
    private int cachedPosition = -1;

    protected AutoScrollBanner.OnItemClickListener itemClickListener;
    protected List<T> items;

    /**
     * 子类自行创建条目视图
     */
    public abstract View createItemView(int position, View convertView, ViewGroup parent);

    public void setData(List<T> data) {
        // getRealCount() is read before items is replaced, so cachedPosition holds the old item count.
        this.cachedPosition = getRealCount();
        this.items = data;
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged 之后使用，
     * 按记录的数目返回POSITION_NONE，使ViewPager重新创建页面
     */
    @Override
    public int getItemPosition(Object object) {

        // When cycling is set, the first call returns the default and every later call returns
        // POSITION_NONE, since dataChanged is never cleared.
        if (cycling) {
            if (!dataChanged) {
                dataChanged = true;
                return super.getItemPosition(object);
            } else {
                return POSITION_NONE;
            }

        } else {

            // A shrinking list steps both counters down: cachedCount 2 and cachedPosition 3 give
            // POSITION_NONE on four calls, from (2,3) down to (-2,-1), then the default.
            if (cachedCount < cachedPosition) {

                if (cachedPosition > -1) {
                    cachedCount -= 1;
                    cachedPosition -= 1;
                    return POSITION_NONE;
                }

            } else {

                // A list that is not smaller gives POSITION_NONE once per recorded page:
                // cachedCount 3 yields three of them, then the default.
                if (cachedCount > 0) {
                    cachedCount -= 1;
                    return POSITION_NONE;
                }

            }

            return super.getItemPosition(object);
        }
    }

    /**
     * 记录数目后刷新
     */
    @Override
    public void notifyDataSetChanged() {
        // The count is recorded before the superclass call, because ViewPager asks getItemPosition
        // during that refresh.
        this.cachedCount = getCount();
        super.notifyDataSetChanged();
    }

    public void setItemClickListener(AutoScrollBanner.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Subclasses can return false so getView attaches no click listener.
     */
    protected boolean isItemClickable() {
        return true;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup container) {
        convertView = createItemView(position, convertView, container);
        if (convertView != null && isItemClickable()) {
            // A fresh listener is attached on each getView, so a recycled view reports its current
            // position.
            convertView.setOnClickListener(new BannerItemClickListener(this, position));
        }
        return convertView;
    }

    @Override
    public final int getRealCount() {
        //实际数据条数
        return items == null ? 0 : items.size();
    }
}
