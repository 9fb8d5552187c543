/*
 * Decides from a view's height change whether the soft keyboard opened or closed. A shrink larger
 * than the threshold reports shown, and a growth larger than it reports hidden.
 */
package com.za.youth.widget.soft_input_listen;

import android.content.Context;

import com.talreren.base.util.DimensionUtils;

/**
 * 输入法侦测器
 */

public class SoftInputDetector {
    /**
     * 判断为显示/隐藏时，高度的变化超过此阈值
     */
    private int threshold;
    private SoftInputChangeListener listener;

    public SoftInputDetector(Context context) {
        // 100 dp converted to pixels, e.g. 300 px at a density of 3.
        threshold = DimensionUtils.dpToPx(context, 100.0F);
    }

    public void setListener(SoftInputChangeListener listener) {
        this.listener = listener;
    }

    public void checkSoftInput(int w, int h, int oldw, int oldh) {
        // A zero old or new height is ignored, as on the first size change; width changes never
        // matter.
        if ((h == 0) || (oldh == 0)) {
            return;
        }
        if (null != listener) {
            if (h > oldh) {
                if ((h - oldh) > threshold) {
                    listener.onChange(false);
                }
            } else if (h < oldh) {
                // E.g. oldh 1800, h 1000: the drop of 800 exceeds 300, so onChange(true) is
                // called; a change equal to the threshold is ignored.
                if ((oldh - h) > threshold) {
                    listener.onChange(true);
                }
            }
        }
    }

    public interface SoftInputChangeListener {
        void onChange(boolean shown);
    }
}
