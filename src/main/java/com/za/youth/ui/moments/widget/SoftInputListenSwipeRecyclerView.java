/*
 * A DragRecyclerView that watches for the soft keyboard by passing each size change to a
 * SoftInputDetector. The detector's listener is a SoftInputScrollListener bound to this view.
 * Callers register, through setCurrentOperationLayout, the view that should line up with the input
 * box.
 */
package com.za.youth.ui.moments.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.za.youth.widget.soft_input_listen.SoftInputDetector;
import com.talreren.base.widget.recyclerview.DragRecyclerView;

public class SoftInputListenSwipeRecyclerView extends DragRecyclerView {

    private SoftInputDetector softInputHelper;

    /**
     * Package-private, so classes in this package can read it; it stays null until
     * setCurrentOperationLayout is called.
     */
    View currentOperationLayout;/*当前需要与输入框集合的布局*/

    public SoftInputListenSwipeRecyclerView(Context context) {
        super(context);
        initSoftInput(context);

    }

    public SoftInputListenSwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSoftInput(context);
    }

    public SoftInputListenSwipeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSoftInput(context);
    }

    private void initSoftInput(Context context) {
        softInputHelper = new SoftInputDetector(context);
        bindSoftInputListener();
    }

    private void bindSoftInputListener() {
        softInputHelper.setListener(new SoftInputScrollListener(this));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The null check covers any size change that arrives before initSoftInput has created the
        // detector.
        if (softInputHelper != null) {
            softInputHelper.checkSoftInput(w, h, oldw, oldh);
        }
    }

    public void setCurrentOperationLayout(View currentOperationLayout) {
        this.currentOperationLayout = currentOperationLayout;
    }
}
