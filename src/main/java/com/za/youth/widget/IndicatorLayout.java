package com.za.youth.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.za.youth.R;

/**
 * 指示器
 */
public class IndicatorLayout extends LinearLayout {
    /**
     * -1 marks "no drawable resource"; a -1 unselected drawable means no indicator views are ever
     * added.
     */
    private int selectedBackgroundResId = -1;
    private int unselectedBackgroundResId = -1;
    /**
     * Stays -1 until a pager position is first applied; it is recorded even when there is no view
     * at that position yet.
     */
    private int selectedPosition = -1;
    private int itemSize = 0;
    private int itemMargin = 0;

    /**
     * For add and remove children to the view group.
     */
    @Nullable
    private PagerAdapter adapter;
    private ViewPager viewPager;
    /**
     * Listener that handles changes in the adapter contents.
     */
    @Nullable
    private DataSetObserver dataSetObserver;

    @Nullable
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Nullable
    private ViewPager.OnAdapterChangeListener adapterChangeListener;

    public IndicatorLayout(@NonNull Context context) {
        this(context, null);
    }

    public IndicatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                           @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Initialize the layout
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.IndicatorLayout);
        this.selectedBackgroundResId = array.getResourceId(R.styleable.IndicatorLayout_indicatorSelectedBackground, -1);
        this.unselectedBackgroundResId = array.getResourceId(R.styleable.IndicatorLayout_indicatorUnselectedBackground, -1);
        this.itemSize = array.getDimensionPixelSize(R.styleable.IndicatorLayout_indicatorItemSize, 0);
        this.itemMargin = array.getDimensionPixelSize(R.styleable.IndicatorLayout_indicatorItemMargin, 0);
        // The TypedArray must be recycled after the last read and not touched afterwards.
        array.recycle();
        // Centres the dots across the layout's cross axis, so the gravity follows the orientation
        // set in XML.
        if (getOrientation() == LinearLayout.VERTICAL) {
            setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Sets up this indicator layout to work with the given {@link ViewPager}. If a {@link
     * PagerAdapter} in the {@link ViewPager} exists when this method is called, the indicators will
     * be populated immediately, otherwise population will happen when the adapter is set on the
     * {@link ViewPager}.
     *
     * @param viewPager The ViewPager to link these indicators
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager) {

        // Unhook from the old ViewPager
        if (this.viewPager != null) {
            // Listeners come off the old pager first so it can no longer move the selection after
            // a rebind.
            if (pageChangeListener != null) {
                this.viewPager.removeOnPageChangeListener(pageChangeListener);
            }
            if (adapterChangeListener != null) {
                this.viewPager.removeOnAdapterChangeListener(adapterChangeListener);
            }
        }
        if (viewPager != null) {
            this.viewPager = viewPager;

            // Add our custom OnPageChangeListener to the ViewPager
            if (pageChangeListener == null) {
                // One listener instance is reused, so removing it from the previous pager matches
                // what was added.
                pageChangeListener = new IndicatorViewOnPageChangeListener();
            }
            viewPager.addOnPageChangeListener(pageChangeListener);

            // Now we'll populate ourselves from the pager adapter
            final PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null) {
                // An adapter that is already attached populates the dots now; later adapters
                // arrive through the adapter change listener.
                setPagerAdapter(adapter);
            }
            if (adapterChangeListener == null) {
                adapterChangeListener = new IndicatorAdapterChangeListener();
            }
            viewPager.addOnAdapterChangeListener(adapterChangeListener);

            // Update the indicators to reflect the viewPager's current item
            setSelectedItemPosition(viewPager.getCurrentItem());
        } else {
            // We've been given a null ViewPager so we need to clear out the internal state,
            // listeners and observers
            this.viewPager = null;
            // Unregisters the data observer and removes every indicator view.
            setPagerAdapter(null);
        }
    }

    private void setPagerAdapter(@Nullable final PagerAdapter adapter) {
        // Stop observing the previous adapter so its changes no longer rebuild these dots.
        if (this.adapter != null && dataSetObserver != null) {
            // If we already have a PagerAdapter, unregister our observer
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }

        this.adapter = adapter;

        if (adapter != null) {
            // Observe the adapter so the indicators follow its contents
            if (dataSetObserver == null) {
                dataSetObserver = new IndicatorDataObserver();
            }
            adapter.registerDataSetObserver(dataSetObserver);
        }

        // Add our views to represent the contents of the adapter
        updateIndicators();
    }

    /**
     * Update all indicators views in our IndicatorLayout.
     */
    void updateIndicators() {
        // Remove all the existing indicator views.
        removeAllViews();

        // With no adapter the layout is left empty.
        if (adapter != null) {
            final int adapterCount = adapter.getCount();
            for (int i = 0; i < adapterCount; i++) {
                addIndicatorView();
            }

            // Skips selection when there are no pages. The child check also covers adapters whose
            // dots were never added.
            if (viewPager != null && adapterCount > 0) {
                final int curItem = viewPager.getCurrentItem();
                if (curItem < getChildCount()) {
                    setSelectedItemPosition(curItem);
                }
            }
        }
    }

    private void addIndicatorView() {
        if (unselectedBackgroundResId != -1) {
            ImageView imageView = new ImageView(getContext());
            // With no size attribute itemSize is 0, so each dot is laid out at 0x0 px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize,
                    itemSize);
            // The margin applies on every side, so two neighbours are 2 * itemMargin apart; for
            // example, 4 px gives an 8 px gap.
            layoutParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
            imageView.setBackgroundResource(unselectedBackgroundResId);
            addView(imageView, layoutParams);
        }
    }

    private void setSelectedItemPosition(int position) {
        this.selectedPosition = position;
        final int count = getChildCount();
        // Out of range positions change no backgrounds.
        if (count <= position) {
            return;
        }
        // Every child is repainted, so only one dot shows the selected drawable.
        for (int i = 0; i < count; i++) {
            View indicatorView = getChildAt(i);
            if (i == position) {
                indicatorView.setBackgroundResource(selectedBackgroundResId);
            } else {
                indicatorView.setBackgroundResource(unselectedBackgroundResId);
            }
        }
    }

    /**
     * A {@link ViewPager.OnPageChangeListener} class which contains the necessary calls back to the
     * provided {@link  IndicatorLayout} so that the indicators can be updated as pages of the {@link
     * ViewPager} are selected.
     */
    public class IndicatorViewOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Dots change only on page selection, not while dragging.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            setSelectedItemPosition(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) { /*NoOp*/ }

    }

    private class IndicatorAdapterChangeListener implements ViewPager.OnAdapterChangeListener {

        IndicatorAdapterChangeListener() {
        }

        @Override
        public void onAdapterChanged(
                @NonNull ViewPager viewPager,
                @Nullable PagerAdapter oldAdapter,
                @Nullable PagerAdapter newAdapter) {
            // Callbacks from a pager this view is no longer bound to are ignored.
            if (IndicatorLayout.this.viewPager == viewPager) {
                setPagerAdapter(newAdapter);
            }
        }
    }

    /**
     * Observer that listens for changes in the underlying data, and triggers the appropriate
     * updates.
     */
    private class IndicatorDataObserver extends DataSetObserver {

        IndicatorDataObserver() {
        }

        @Override
        public void onChanged() {
            // Any data change rebuilds all the dots from scratch.
            updateIndicators();
        }

        @Override
        public void onInvalidated() {
            updateIndicators();
        }
    }

}
