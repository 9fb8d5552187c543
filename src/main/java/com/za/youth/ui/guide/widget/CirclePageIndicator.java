/*
 * Draws a ViewPager's page dots and moves the filled one with each scroll event. setViewPager
 * attaches the view to a pager. The static initPaints and drawDots also serve
 * CirclePage2Indicator. onPageScrolled and onPageSelected only store the page and offset and
 * request a redraw, and onDraw turns them into a dot position.
 */
package com.za.youth.ui.guide.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a ViewPager, centred; the dot of the current page is filled, the others
 * are outlined, and the filled dot follows the pager as it scrolls.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentPage;
    private float pageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(this, fillPaint, strokePaint, 0xFFFFFFFF);
    }

    static void initPaints(View view, Paint fill, Paint stroke, int color) {
        fill.setColor(color);
        stroke.setColor(color);
        stroke.setStyle(Paint.Style.STROKE);
        // The outline is one density-independent pixel wide.
        stroke.setStrokeWidth(view.getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager pager, int initialPage) {
        // Detaching from the previous pager keeps its events from moving these dots.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(initialPage);
        currentPage = initialPage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        drawDots(canvas, this, viewPager.getAdapter().getCount(), currentPage + pageOffset, fillPaint, strokePaint);
    }

    /**
     * Draws count outlined dots across the middle of view and a filled one at position, which may
     * lie between two dots while the pager scrolls.
     */
    static void drawDots(Canvas canvas, View view, int count, float position, Paint fill, Paint stroke) {
        if (count <= 0) {
            return;
        }
        // The radius is 4dp and the centres are four radii apart. For example, at density 2 with 3
        // dots in a 200px view: radius 8, gap 32, startX (200 - 64) / 2 = 68, centres 68, 100 and
        // 132.
        float radius = 4 * view.getResources().getDisplayMetrics().density;
        float gap = radius * 4;
        float startX = (view.getWidth() - gap * (count - 1)) / 2f;
        float y = view.getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + gap * i, y, radius, stroke);
        }
        // In that example, position 1.25 puts the filled dot at 68 + 32 * 1.25 = 108.
        canvas.drawCircle(startX + gap * position, y, radius, fill);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        // positionOffset runs from 0 toward 1 as the pager moves to the next page, and onDraw adds
        // it to the page.
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Clearing the offset snaps the filled dot onto the selected page until the next scroll
        // event.
        pageOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
