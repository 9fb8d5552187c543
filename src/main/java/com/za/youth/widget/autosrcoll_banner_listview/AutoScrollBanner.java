/*
 * A FrameLayout that inflates a pager, an indicator row and a CornerFrameLayout, and drives them
 * from a BannerAdapter. setBannerAdapter and setBannerData both end in updateBanner. updateBanner
 * rebuilds one dot per real item, picks the start page and starts or stops auto scroll.
 * BannerPageChangeListener then keeps the selected dot and bannerChangedListener in step as pages
 * change. While the adapter cycles, pager indexes start at five times the real count and are
 * mapped back to real items with modulo. onMeasure derives the height from the width and ratio.
 */
package com.za.youth.widget.autosrcoll_banner_listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.widget.viewpager.AutoScrollViewPager;
import com.talreren.base.widget.viewpager.RecyclingPagerAdapter;

import java.util.List;

/**
 * 自动轮播的广告条
 */
public class AutoScrollBanner<T> extends FrameLayout {

    //当前选中颜色的指示器
    @DrawableRes
    private int selectedIndicatorRes;
    //未被选中颜色的指示器
    @DrawableRes
    private int unselectedIndicatorRes;
    //指示器间距
    private int indicatorSpacing;
    //是否自动滚动
    private boolean autoScroll = true;
    //滚动的时间间隔
    private long interval = 3000;
    //自定义圆角矩形view
    private CornerFrameLayout cornerLayout;

    /**
     * 0 aligns the dots to the start and Gravity.CENTER_HORIZONTAL (1, also the attribute default)
     * centers them; any other value aligns them to the end.
     */
    private int indicatorGravity;

    /**
     * Side margin in pixels used on the aligned side when the dots are not centered; the attribute
     * default is 5 raw pixels.
     */
    private int indicatorMargin;

    //分页滚动控件
    AutoScrollViewPager viewPager;
    //广告条适配器
    protected BannerAdapter<T> adapter;
    //指示器布局
    private LinearLayout indicatorLayout;
    //外部item监听
    public OnItemClickListener itemClickListener;
    //item改变监听
    OnBannerChangedListener bannerChangedListener;
    //比率(即高度为长度的多少倍)
    private float ratio = 0f;

    /**
     * When false, onMeasure leaves the height to the normal layout parameters and ignores ratio.
     */
    private boolean ratioEnabled = true;

    /**
     * Created once, so repeated updateBanner calls do not register duplicate listeners on the
     * pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Real item index for the next updateBanner to jump to; -1 means none, and every updateBanner
     * resets it.
     */
    private int pendingPosition = -1;

    /**
     * Bottom margin of the dots when centered, 8dp in pixels; field initializers run after the
     * superclass constructor, so getContext() is available here.
     */
    private int bottomMargin = DimensionUtils.dpToPx(getContext(), 8f);

    public void setBannerRadius(int cornerRadius) {
        // The radius is only stored, so it shows on the layout's next redraw.
        cornerLayout.setCornerRadius(cornerRadius);
    }

    public AutoScrollBanner(Context context) {
        this(context, null);
    }

    public void setInterval(int interval) {
        // An int argument resolves to this overload, which changes the pager at once;
        // setInterval(long) only stores the value for the next updateBanner.
        viewPager.setInterval(interval);
    }

    public AutoScrollBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read before the view is inflated; both must finish before any adapter is
        // set, since updateBanner uses the dot drawables and margins.
        readAttributes(attrs);
        initView();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AutoScrollBanner);
        selectedIndicatorRes = ta.getInt(R.styleable.AutoScrollBanner_bannerIndicatorDrawable, R.drawable.indicator_banner_selected);
        unselectedIndicatorRes = ta.getInt(R.styleable.AutoScrollBanner_bannerIndicatorDrawable, R.drawable.indicator_banner_unselected);
        indicatorSpacing = ta.getDimensionPixelSize(R.styleable.AutoScrollBanner_bannerIndicatorSpacing, DimensionUtils.dpToPx(getContext(), 8f));
        indicatorMargin = ta.getDimensionPixelSize(R.styleable.AutoScrollBanner_bannerIndicatorMargin, 5);
        indicatorGravity = ta.getInt(R.styleable.AutoScrollBanner_bannerIndicatorGravity, 1);
        ta.recycle();
    }

    public void setRatioEnabled(boolean enabled) {
        this.ratioEnabled = enabled;
    }

    private void initView() {
        // Inflated without a parent, so the layout's root parameters are dropped, and addView
        // gives it FrameLayout's default MATCH_PARENT parameters.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.auto_srcoll_banner, null));

        viewPager = findViewById(R.id.bannerPager);
        indicatorLayout = findViewById(R.id.bannerIndicatorLay);
        // This 2500 ms interval lasts only until the first updateBanner, which applies the
        // interval field (3000 ms by default).
        viewPager.setInterval(2500);
        viewPager.setAutoScrollDurationFactor(5);
        cornerLayout = findViewById(R.id.round_frame_layout);
    }

    private void updateBanner() {
        viewPager.setInterval(interval);

        if (pageChangeListener == null) {
            pageChangeListener = new BannerPageChangeListener(this);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }

        // count is the pager page count used for bounds checks; the dots themselves come from
        // getRealCount() inside setupIndicator.
        int count = adapter.getCount();
        setupIndicator(indicatorLayout);

        int position = viewPager.getCurrentItem();
        // e.g. with 4 items and pendingPosition 2, adapter.isCycling() gives pager index 22, and 22 % 4
        // gives dot 2 again.
        if (pendingPosition != -1) {
            //无限轮播时position需要加上基础偏移量
            position = adapter.isCycling() ? pendingPosition + 5 * adapter.getRealCount() : pendingPosition;
        }
        // Index 0 or an index out of range restarts the banner: with cycling and 4 items the pager
        // goes to 20 and dot 0 is shown, otherwise to page 0. Empty data gives count 0 and always
        // lands here.
        if (position == 0 || position >= count) {
            position = adapter.isCycling() ? 5 * adapter.getRealCount() : 0;
            viewPager.setCurrentItem(position);
            setBannerIndicator(0);
        } else {
            // Without a pending jump the pager is left where it is and only the dot is refreshed.
            if (pendingPosition != -1) {
                viewPager.setCurrentItem(position);
            }
            //实际position
            int realPosition = adapter.isCycling() ? position % adapter.getRealCount() : position;
            setBannerIndicator(realPosition);
        }
        // A single page always takes viewPager.stopAutoScroll(), whatever autoScroll says.
        if (count == 1) {
            viewPager.stopAutoScroll();
        } else {
            if (autoScroll) {
                viewPager.startAutoScroll();
            } else {
                viewPager.stopAutoScroll();
            }
        }
        // Cleared so a pending jump is applied once only.
        pendingPosition = -1;
    }

    /**
     * Expects a real item index. An index at or past the number of dots is ignored, which covers a
     * single item, where no dots are built.
     */
    final void setBannerIndicator(int selectedPosition) {
        int count = indicatorLayout.getChildCount();
        if (count <= selectedPosition) {
            return;
        }
        for (int i = 0; i < count; i++) {
            ImageView child = (ImageView) indicatorLayout.getChildAt(i);
            if (i == selectedPosition) {
                child.setImageResource(selectedIndicatorRes);
            } else {
                child.setImageResource(unselectedIndicatorRes);
            }
        }
    }

    public BannerAdapter<T> getBannerAdapter() {
        return adapter;
    }

    public ViewPager getBannerViewPager() {
        return viewPager;
    }

    /**
     * Returns -1 with no adapter or no data; otherwise the raw pager index, which while cycling is
     * offset and not a real item index.
     */
    public int getCurrentItem() {
        BannerAdapter adapter = (BannerAdapter) viewPager.getAdapter();
        if (adapter == null || adapter.getRealCount() == 0) {
            return -1;
        }
        return viewPager.getCurrentItem();
    }

    /**
     * Height is (width minus horizontal padding) times ratio, rounded: 1080 with ratio 1/3 gives
     * 360. setRatio caps ratio at 1, so the height never exceeds that width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!ratioEnabled) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // 如果没有在外部设置高宽比，则使用默认比率
        if (ratio <= 0) {
            // Stored in the field, so later measurements and setBannerAdapter see a ratio already
            // set.
            ratio = 1f / 3f;
        }

        // 计算实际的规格
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = (int) ((parentWidth * ratio) + 0.5f);//四舍五入
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        // 再调用super方法，使用我们计算的规格进行测量
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public void setBannerAdapter(BannerAdapter<T> adapter) {
        if (ratio <= 0) {
            // Sets the default 1/3 ratio before the first measure when none was given; an earlier
            // valid setRatio is kept.
            setRatio(1f / 3f);
        }

        this.adapter = adapter;
        viewPager.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        // The click listener is handed over now; a later setOnItemClickListener reaches this
        // adapter only on the next setBannerData.
        this.adapter.setItemClickListener(itemClickListener);
        updateBanner();
    }

    public void setBannerChangedListener(OnBannerChangedListener bannerChangedListener) {
        this.bannerChangedListener = bannerChangedListener;
    }

    public void setBannerData(List<T> banners) {
        // Null or empty data hides the banner, yet it is still passed to the adapter below, so the
        // pager and dots are rebuilt empty.
        if (banners == null || banners.isEmpty()) {
            setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this, View.GONE);
        }

        // Without an adapter the data is dropped and nothing is refreshed.
        if (adapter != null) {
            adapter.setItemClickListener(itemClickListener);
            adapter.setData(banners);
            updateBanner();
        }
    }

    public void setCurrentItem(int position) {
        RecyclingPagerAdapter adapter = (BannerAdapter) viewPager.getAdapter();
        // The bound is the pager page count, so position is a raw pager index, not a real item
        // index.
        if (adapter == null || adapter.getCount() <= position) {
            return;
        }
        viewPager.setCurrentItem(position);
    }

    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
    }

    /**
     * 设置滚动间隔
     *
     * @param interval 间隔时间
     */
    public void setInterval(long interval) {
        // Only stored; the pager uses it at the next updateBanner.
        this.interval = interval;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置高宽比，如果不设置，那么默认为1:3
     */
    public void setRatio(float ratio) {
        // Only values in (0, 1] are accepted: 0.5 is kept, while 1.5 or 0 are ignored and the old
        // ratio stays.
        if (ratio > 1 || ratio <= 0) {
            return;
        }
        this.ratio = ratio;
        invalidate();
    }

    /**
     * 是否循环滚动
     */
    public void setScrollCycle(boolean start) {
        // Does nothing before an adapter exists, and does not itself rebuild the pages or the
        // dots.
        if (adapter != null) {
            adapter.setCycling(start);
        }
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        if (viewPager != null) {
            viewPager.setStopScrollWhenTouch(stopScrollWhenTouch);
        }
    }

    /**
     * Must run after an adapter is set, because it reads adapter.getRealCount().
     */
    private void setupIndicator(final LinearLayout indicator) {
        indicator.removeAllViews();
        // Centered dots get an 8dp bottom margin. Otherwise gravity 0 puts indicatorMargin on the
        // left, any other value puts it on the right, and the bottom margin is 17dp.
        if (Gravity.CENTER_HORIZONTAL == indicatorGravity) {
            LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            indicatorParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            indicatorParams.bottomMargin = bottomMargin;
            indicator.setLayoutParams(indicatorParams);
        } else {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = (0 == indicatorGravity ? Gravity.START : Gravity.END)
                    |
                    Gravity.BOTTOM;
            layoutParams.setMargins(
                    0 == indicatorGravity ? indicatorMargin : 0,
                    0,
                    0 != indicatorGravity ? indicatorMargin : 0,
                    DimensionUtils.dpToPx(getContext(), 17f));
            indicator.setLayoutParams(layoutParams);
        }

        // With one item the layout parameters are set but no dots are added, so setBannerIndicator
        // then returns early.
        int count = adapter.getRealCount();

        //如果只有一个元素
        if (count == 1) {
            return;
        }

        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(indicator.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Spacing goes after every dot but the last: 3 dots with 8px spacing give 2 gaps, 16px
            // in all.
            if (i != count - 1) {
                params.setMargins(0, 0, indicatorSpacing, 0);
            }
            indicator.addView(imageView, params);
        }
    }

    public void startAutoScroll() {
        // The flag is kept even with fewer than two items, so a later updateBanner with more items
        // starts scrolling.
        autoScroll = true;
        // startAutoScroll() is chosen only when there are at least two items.
        if (adapter.getRealCount() > 1) {
            viewPager.startAutoScroll();
        } else {
            viewPager.stopAutoScroll();
        }
    }

    public void stopAutoScroll() {
        // Clearing the flag keeps scrolling stopped across later updateBanner calls.
        autoScroll = false;
        viewPager.stopAutoScroll();
    }

    /**
     * 监听item被点击
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnBannerChangedListener {
        /**
         * Receives the real item index, already reduced with modulo while cycling.
         */
        void onBannerChanged(int position);
    }
}
