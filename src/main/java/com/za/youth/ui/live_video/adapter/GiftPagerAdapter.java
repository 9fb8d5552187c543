/*
 * Pages gift items into GridViews, each backed by a GiftAdapter given that page's gifts, its page
 * index and pageColumns, and wired through a GiftPagerListener to the one OnGiftSelectListener.
 * Two update methods change fields on GiftInfo objects in the full data list, then call
 * notifyDataSetChanged on the GiftAdapter of each affected page that has already been built.
 * updateGiftStarCount updates a single gift's stars; updateGiftLeftNums rewrites stock for every
 * gift.
 */
package com.za.youth.ui.live_video.adapter;

import android.content.Context;
import android.widget.GridView;

import com.za.youth.ui.live_video.entity.GiftInfo;
import com.za.youth.ui.live_video.entity.GiftStockEntity;
import com.za.youth.widget.view_pager.GridViewPagerAdapter;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.widget.AtMostGridView;

import java.util.List;

public class GiftPagerAdapter extends GridViewPagerAdapter<GiftInfo> {

    /**
     * Passed only to each GiftAdapter; the GridView's own column count comes from getColumnCount.
     */
    private int pageColumns;

    public GiftPagerAdapter(List<GiftInfo> giftInfos, int columnCount, int pageSize, int pageColumns) {
        super(giftInfos, columnCount, pageSize);
        this.pageColumns = pageColumns;
    }

    public interface OnGiftSelectListener {
        void onGiftSelected(int giftTypeResId, int page, GiftInfo giftInfo);
    }

    @Override
    protected GridView createPageView(Context context, List<GiftInfo> dataList, final int page) {
        GridView gridView = new AtMostGridView(context);
        gridView.setNumColumns(getColumnCount());
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        final GiftAdapter gridViewAdapter = new GiftAdapter(dataList, page, pageColumns);
        gridViewAdapter.setListener(new GiftPagerListener(this));
        gridView.setAdapter(gridViewAdapter);

        return gridView;
    }

    /**
     * 更新某种类型礼物的星星数量，并刷新界面
     */
    public void updateGiftStarCount(int giftID, int starCount) {
        List<GiftInfo> giftInfoList = getDataList();
        if (giftInfoList == null) {
            return;
        }
        final int giftCount = giftInfoList.size();
        for (int i = 0; i < giftCount; i++) {
            if (giftID == giftInfoList.get(i).giftID) {
                // Integer division gives the page: with page size 8, the gift at index 10 is on
                // page 1.
                int pageIndex = i / getPageSize();
                giftInfoList.get(i).starCount = starCount;
                // If the page has not been built yet, the star count is still stored and the loop
                // keeps scanning, so a later gift with the same giftID is also updated; the method
                // returns after the first refresh of a built page.
                if (pageIndex < getPages().size()) {
                    // The cast relies on every page being a GridView whose adapter is a
                    // GiftAdapter, as createPageView builds them.
                    GiftAdapter adapter = (GiftAdapter) ((GridView) getPages().get(pageIndex)).getAdapter();
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }


    /**
     * 根据礼物库存重新更新数量并刷新
     */
    public void updateGiftLeftNums(List<GiftStockEntity> leftNums) {
        List<GiftInfo> giftList = getDataList();
        if (giftList == null) {
            return;
        }

        // 若无库存数据，所有礼物设置为无库存
        if (CollectionUtils.isEmpty(leftNums)) {
            for (int i = 0; i < giftList.size(); i++) {
                giftList.get(i).giftLeftNum = 0;
            }
        } else {
            // 找到相同的礼物更新库存
            for (int i = 0; i < giftList.size(); i++) {
                // Gifts with no matching stock entry keep their old giftLeftNum, and if the stock
                // list holds one giftID twice the later entry wins.
                for (int j = 0; j < leftNums.size(); j++) {
                    if (leftNums.get(j).giftID == giftList.get(i).giftID) {
                        giftList.get(i).giftLeftNum = leftNums.get(j).leftNum;
                    }
                }
            }
        }

        final int giftCount = giftList.size();
        // Loops over gifts rather than pages, so a built page's adapter is notified once per gift
        // on it: with page size 8 and 20 gifts, page 0 gets 8 calls.
        for (int i = 0; i < giftCount; i ++) {
            int pageIndex = i / getPageSize(); // 所在页索引
            if (pageIndex < getPages().size()) {
                GiftAdapter adapter = (GiftAdapter) ((GridView) getPages().get(pageIndex)).getAdapter();
                adapter.notifyDataSetChanged();
            }
        }
    }

    OnGiftSelectListener giftSelectListener;

    public void setOnGiftSelectListener(OnGiftSelectListener listener) {
        giftSelectListener = listener;
    }
}
