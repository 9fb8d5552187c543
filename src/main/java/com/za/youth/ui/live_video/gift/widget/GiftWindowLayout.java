/*
 * Gift panel that pages the gift list in a ViewPager with an indicator, and keeps the adapter so
 * later stock updates and page refreshes can reach it. setGiftData first copies each free gift's
 * remaining count onto the matching GiftInfo, then builds the adapter and shows the pages.
 * refreshPage and updateFreeGiftCount do nothing until setGiftData has built an adapter. The
 * select listener reaches only adapters built after it is set.
 */
package com.za.youth.ui.live_video.gift.widget;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.ui.live_video.adapter.GiftPagerAdapter;
import com.za.youth.ui.live_video.entity.GiftInfo;
import com.za.youth.ui.live_video.entity.GiftPanelInfo;
import com.za.youth.ui.live_video.entity.GiftStockEntity;
import com.za.youth.widget.IndicatorLayout;
import com.talreren.base.util.CollectionUtils;

import java.util.List;

public class GiftWindowLayout extends MultiTabPageLayout implements View.OnClickListener {
    private GiftPagerAdapter adapter;
    private IndicatorLayout indicatorLayout;
    private GiftPagerAdapter.OnGiftSelectListener itemClickListener;
    private List<GiftInfo> giftList;
    private ViewPager viewPager;

    public GiftWindowLayout(Context context) {
        super(context);
    }

    protected GiftPagerAdapter createAdapter(List<GiftInfo> list, int coinRedpacketID) {
        return new GiftPagerAdapter(list, 2, 4, coinRedpacketID);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_live_video_gift_detail;
    }

    @Override
    protected void initViews() {
        this.viewPager = (ViewPager) findView(R.id.view_pager);
        this.indicatorLayout = (IndicatorLayout) findView(R.id.indicator_layout);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
    }

    /**
     * Forwards the constant 9999 and the page index to updateGiftStarCount, and returns quietly
     * when no adapter has been built yet.
     */
    public void refreshPage(int pageItem) {
        if (this.adapter == null) {
            return;
        }
        this.adapter.updateGiftStarCount(9999, pageItem);
    }

    public void setGiftData(GiftPanelInfo giftPanelInfo) {
        // Null info or an empty gift list leaves the current pages untouched. freeGiftCountList
        // must be non-null whenever giftList has entries, since its size is read.
        if (giftPanelInfo != null && !CollectionUtils.isEmpty(giftPanelInfo.giftList)) {
            this.giftList = giftPanelInfo.giftList;

            // Each gift scans the whole free-count list, so the cost is the number of gifts times
            // the number of entries. When several entries share a giftID the last one wins, and
            // gifts with no entry keep their giftLeftNum. The GiftInfo objects are changed in
            // place.
            for (int i = 0; i < giftPanelInfo.giftList.size(); i++) {
                for (int j = 0; j < giftPanelInfo.freeGiftCountList.size(); j++) {
                    if (giftPanelInfo.giftList.get(i).giftID == giftPanelInfo.freeGiftCountList.get(j).giftID) {
                        giftPanelInfo.giftList.get(i).giftLeftNum = giftPanelInfo.freeGiftCountList.get(j).leftNum;
                    }
                }
            }
            this.adapter = createAdapter(giftPanelInfo.giftList, giftPanelInfo.coinRedpacketID);
            this.adapter.setOnGiftSelectListener(this.itemClickListener);
            this.viewPager.setAdapter(this.adapter);
            {
                this.viewPager.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(this.viewPager, View.VISIBLE);
            }
            if (this.adapter.getCount() > 1) {
                this.indicatorLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(this.indicatorLayout, View.VISIBLE);
                this.indicatorLayout.setupWithViewPager(this.viewPager);
                return;
            }
            this.indicatorLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this.indicatorLayout, View.GONE);
        }
    }

    public void setOnGiftItemClickListener(GiftPagerAdapter.OnGiftSelectListener onGiftSelectListener) {
        this.itemClickListener = onGiftSelectListener;
    }

    /**
     * Stock lists are forwarded only once an adapter exists; lists that arrive earlier are
     * dropped.
     */
    public void updateFreeGiftCount(List<GiftStockEntity> list) {
        if (this.adapter == null) {
            return;
        }
        this.adapter.updateGiftLeftNums(list);
    }
}
