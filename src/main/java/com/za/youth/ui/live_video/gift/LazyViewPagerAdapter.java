/*
 * PagerAdapter that serves a mix of ready-made views and views built on demand. The constructor
 * reserves one null slot for each factory item after the given views. instantiateItem fills a slot
 * through the factory the first time its page is shown, and the built view then stays in the list.
 * So destroyItem only detaches it, and later visits reuse the same view.
 */
package com.za.youth.ui.live_video.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 可延时加载View的视图适配器
 */

public class LazyViewPagerAdapter<T extends View> extends PagerAdapter {

    private int count;
    private List<T> items;
    private ItemFactory<T> itemFactory;

    /**
     * With a factory, count is the given views plus the factory items. For example, 2 views and 3
     * factory items give count 5 and slots [v0, v1, null, null, null]. The nulls are appended to
     * the passed list itself. Without a factory, a null list leaves count at 0.
     */
    public LazyViewPagerAdapter(List<T> items, ItemFactory itemFactory) {
        this.items = items;
        this.itemFactory = itemFactory;
        if (null == itemFactory) {
            if (null != this.items) {
                count = this.items.size();
            }
        } else {
            int itemCount = null == this.items ? 0 : this.items.size();
            int factoryCount = itemFactory.getItemCount();
            count = itemCount + factoryCount;
            if (null == this.items) {
                this.items = new ArrayList<>(count);
            }
            // 占位，真正的View在instantiateItem时才创建
            for (int i = 0; i < factoryCount; i++) {
                this.items.add(null);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(items.get(position));
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        T item = items.get(position);
        if (null != item && null != item.getTag()) {
            return String.valueOf(item.getTag());
        } else {
            return super.getPageTitle(position);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T t = items.get(position);
        if (null == t) {
            t = itemFactory.createItem(position, container.getContext());
            items.set(position, t);
        }
        container.addView(t);
        return t;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface ItemFactory<T2 extends View> {
        int getItemCount();

        T2 createItem(int position, Context context);
    }
}
