/*
 * Pages lucky box items into GridViews with the configured column count, each backed by a
 * GiftBoxAdapter that receives that page's items and its page index. Each grid adapter gets a
 * GiftBoxPagerListener built around this pager adapter, which holds the single
 * OnGiftBoxSelectListener whose callback takes a box index, page and item.
 */
package com.za.youth.ui.live_video.adapter;

import android.content.Context;
import android.widget.GridView;

import com.za.youth.ui.live_video.entity.LuckyBoxItem;
import com.za.youth.widget.view_pager.GridViewPagerAdapter;
import com.talreren.base.widget.AtMostGridView;

import java.util.List;

public class GiftBoxPagerAdapter extends GridViewPagerAdapter<LuckyBoxItem> {

    public GiftBoxPagerAdapter(List<LuckyBoxItem> luckyBoxItems, int columnCount, int pageSize) {
        super(luckyBoxItems, columnCount, pageSize);
    }

    public interface OnGiftBoxSelectListener {
        void onGiftBoxSelected(int giftBoxIndex, int page, LuckyBoxItem item);
    }

    @Override
    protected GridView createPageView(Context context, List<LuckyBoxItem> dataList, final int page) {
        GridView gridView = new AtMostGridView(context);
        gridView.setNumColumns(getColumnCount());
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // The page index is handed to the grid adapter along with that page's slice of items.
        final GiftBoxAdapter gridViewAdapter = new GiftBoxAdapter(dataList, page);
        gridViewAdapter.setListener(new GiftBoxPagerListener(this));
        gridView.setAdapter(gridViewAdapter);

        return gridView;
    }



    OnGiftBoxSelectListener giftBoxSelectListener;

    public void setOnGiftBoxSelectListener(OnGiftBoxSelectListener listener) {
        giftBoxSelectListener = listener;
    }
}
