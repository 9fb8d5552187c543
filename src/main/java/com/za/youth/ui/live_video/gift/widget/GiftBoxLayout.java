/*
 * Gift box panel that shows lucky boxes page by page in a ViewPager with a page indicator. The
 * base constructor inflates the layout and calls initViews, which looks up the pager and the
 * indicator. setBoxData then builds a fresh adapter from the panel's box list on each call. The
 * select listener is handed to the adapter only when the adapter is created, so
 * setOnGiftBoxItemClickListener must run before setBoxData to take effect.
 */
package com.za.youth.ui.live_video.gift.widget;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.ui.live_video.adapter.GiftBoxPagerAdapter;
import com.za.youth.ui.live_video.entity.GiftPanelInfo;
import com.za.youth.ui.live_video.entity.LuckyBoxItem;
import com.za.youth.widget.IndicatorLayout;
import com.talreren.base.util.CollectionUtils;

import java.util.List;

public class GiftBoxLayout extends MultiTabPageLayout implements View.OnClickListener {
    private IndicatorLayout indicatorLayout;
    private GiftBoxPagerAdapter.OnGiftBoxSelectListener itemClickListener;
    private ViewPager viewPager;

    public GiftBoxLayout(Context context) {
        super(context);
    }

    /**
     * Protected hook so a subclass can return a differently configured adapter.
     */
    protected GiftBoxPagerAdapter createAdapter(List<LuckyBoxItem> list) {
        return new GiftBoxPagerAdapter(list, 2, 4);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_live_video_gift_box;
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

    public void setBoxData(GiftPanelInfo giftPanelInfo) {
        // Null info or an empty box list leaves the pager, the adapter and the indicator exactly
        // as they were.
        if (giftPanelInfo != null && !CollectionUtils.isEmpty(giftPanelInfo.boxList)) {
            GiftBoxPagerAdapter giftBoxPagerAdapter = createAdapter(giftPanelInfo.boxList);
            giftBoxPagerAdapter.setOnGiftBoxSelectListener(this.itemClickListener);
            this.viewPager.setAdapter(giftBoxPagerAdapter);

            {
                this.viewPager.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(this.viewPager, View.VISIBLE);
            }
            // The indicator is shown and bound only when there are at least two pages; with one
            // page it is hidden.
            if (giftBoxPagerAdapter.getCount() > 1) {
                this.indicatorLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(this.indicatorLayout, View.VISIBLE);
                this.indicatorLayout.setupWithViewPager(this.viewPager);
                return;
            }
            this.indicatorLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this.indicatorLayout, View.GONE);
        }
    }

    public void setOnGiftBoxItemClickListener(GiftBoxPagerAdapter.OnGiftBoxSelectListener onGiftBoxSelectListener) {
        this.itemClickListener = onGiftBoxSelectListener;
    }
}
