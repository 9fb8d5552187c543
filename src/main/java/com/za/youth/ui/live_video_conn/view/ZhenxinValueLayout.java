/*
 * Frame container that keeps its top padding at least as tall as the measured container child and
 * forwards values to its RollingNumberView, animating only while visible.
 */
package com.za.youth.ui.live_video_conn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.za.youth.R;

public class ZhenxinValueLayout extends FrameLayout {
    private RollingNumberView rollingNumberView;

    public ZhenxinValueLayout(Context context) {
        this(context, null);
    }

    public ZhenxinValueLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZhenxinValueLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //预留出内容空间
        int rn_padding = findViewById(R.id.layout_live_video_zhenxin_value_container).getMeasuredHeight();
        // Padding only grows here; e.g. a 40px container with 10px top padding becomes 40px, while
        // 50px padding stays.
        if (getPaddingTop() < rn_padding) {
            setPadding(
                    getPaddingLeft(),
                    rn_padding,
                    getPaddingRight(),
                    getPaddingBottom()
            );
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until this runs, or if the child is absent, setZhenxinValue does nothing.
        rollingNumberView = (RollingNumberView) findViewById(R.id.rolling_number_view);
    }

    /**
     * 设置真心值
     */
    public void setZhenxinValue(int value) {
        if (rollingNumberView != null) {
            int visibility = getVisibility();
            // Only this layout's own visibility is checked, not its parents'.
            rollingNumberView.setValueAnimated(value, visibility == View.VISIBLE);
        }
    }
}
