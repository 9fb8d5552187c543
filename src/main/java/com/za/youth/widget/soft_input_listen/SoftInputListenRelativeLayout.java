/*
 * RelativeLayout that passes every size change to a SoftInputDetector, so a listener hears when a
 * large height change suggests the soft keyboard was shown or hidden. Each constructor builds the
 * detector after the super call. The listener setter hands the listener to that detector.
 */
package com.za.youth.widget.soft_input_listen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SoftInputListenRelativeLayout extends RelativeLayout {
    private SoftInputDetector detector;

    public SoftInputListenRelativeLayout(Context context) {
        super(context);
        initDetector(context);
    }

    public SoftInputListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDetector(context);
    }

    public SoftInputListenRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDetector(context);
    }

    private void initDetector(Context context) {
        detector = new SoftInputDetector(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (null != detector) {
            detector.checkSoftInput(w, h, oldw, oldh);
        }
    }

    /**
     * 设置输入法监听器
     */
    public void setOnSoftInputListener(SoftInputDetector.SoftInputChangeListener listener) {
        // Only stores the listener; earlier size changes are not replayed, so it hears only later
        // ones.
        detector.setListener(listener);
    }
}
