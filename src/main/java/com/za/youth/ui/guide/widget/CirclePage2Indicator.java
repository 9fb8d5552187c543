/*
 * Draws the page dots for a ViewPager2, using CirclePageIndicator's paint setup and drawing. No
 * dots appear until bindViewPager is called. The filled dot sits at the selected page in snap
 * mode, else at the current page plus its scroll offset.
 */
package com.za.youth.ui.guide.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The ViewPager2 form of CirclePageIndicator: CirclePageChangeListener copies the pager's scroll
 * state into the fields here and hands each event on to pageChangeCallback.
 */
public class CirclePage2Indicator extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager2 viewPager;
    int scrollState;
    int currentPage;
    int selectedPage;
    float pageOffset;
    /** When set, a selection moves the dot at once, even mid-scroll. */
    boolean snap;
    ViewPager2.OnPageChangeCallback pageChangeCallback;

    public CirclePage2Indicator(Context context) {
        this(context, null);
    }

    public CirclePage2Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same paint setup as CirclePageIndicator, with its own colour.
        CirclePageIndicator.initPaints(this, fillPaint, strokePaint, 0xFF9463F7);
    }

    public void bindViewPager(ViewPager2 pager, int initialPage) {
        viewPager = pager;
        viewPager.registerOnPageChangeCallback(new CirclePageChangeListener(this));
        // Passing false jumps straight to the page. The fields are then set directly, so the first
        // draw is right before any callback arrives.
        viewPager.setCurrentItem(initialPage, false);
        currentPage = initialPage;
        selectedPage = initialPage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        // For example, currentPage 1 with pageOffset 0.5 draws the filled dot halfway between dots
        // 1 and 2.
        float position = snap ? selectedPage : currentPage + pageOffset;
        CirclePageIndicator.drawDots(canvas, this, viewPager.getAdapter().getItemCount(), position, fillPaint, strokePaint);
    }
}
