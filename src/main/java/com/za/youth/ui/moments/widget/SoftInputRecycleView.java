/*
 * A RecyclerView that detects the soft keyboard by forwarding every size change to a
 * SoftInputDetector. The detector's listener is a SoftInputRecycleListener that holds this view.
 * Screens subscribe with setOnSoftInputListener and receive an open or closed flag through
 * OnSoftInputListener.
 */
package com.za.youth.ui.moments.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.widget.soft_input_listen.SoftInputDetector;

public class SoftInputRecycleView extends RecyclerView {
    private SoftInputDetector softInputHelper;
    /**
     * Package-private, so classes in this package can read it; it is null until
     * setOnSoftInputListener is called.
     */
    OnSoftInputListener softInputListener;

    public SoftInputRecycleView(Context context) {
        super(context);
        initSoftInput(context);
    }

    public SoftInputRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSoftInput(context);
    }

    public SoftInputRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSoftInput(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Guards against size changes that come in before initSoftInput runs in the constructor.
        if (softInputHelper != null) {
            softInputHelper.checkSoftInput(w, h, oldw, oldh);
        }
    }

    public interface OnSoftInputListener {
        void onSoftInputChanged(boolean open);
    }

    public void setOnSoftInputListener(OnSoftInputListener softInputListener) {
        this.softInputListener = softInputListener;
    }

    private void initSoftInput(Context context) {
        softInputHelper = new SoftInputDetector(context);
        softInputHelper.setListener(new SoftInputRecycleListener(this));
    }
}
