/*
 * Stretches the fragment's cover image to a fixed height-to-width ratio so that it covers its
 * current box, centres the overflow with negative margins, and sets the tag cloud radius from the
 * box's own ratio.
 */
package com.za.youth.ui.home;

import android.widget.FrameLayout;

class AspectRatioRunnable implements Runnable {
    final HomeFragment fragment;

    AspectRatioRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int ch = fragment.coverImage.getHeight();
        int cw = fragment.coverImage.getWidth();
        int x = 0;
        int y = 0;
        float cr = (ch * 1.0f) / cw;
        float tr = 1.7786666f;
        // The box is wider than the target ratio. For example, a 1000x1500 box gives 1.5, so the
        // height becomes 1778 and topMargin becomes -139.
        if(tr > cr) {
            //换算缩放高度
            ch = (int) (cw * tr);
            //计算顶部偏移 注意topMargin是向上的，所以是负数
            y = -(ch - fragment.coverImage.getHeight()) / 2;
        }else {
            cw = (int) (ch / tr);
            x = -(cw - fragment.coverImage.getWidth()) / 2;
        }
        float ratio = cr / 2.295f;
        // Ratios outside (0, 1) leave the tag cloud radius unchanged.
        if(ratio < 1 && ratio > 0 && fragment.tagCloudView != null){
            fragment.tagCloudView.setRadiusPercent(ratio);
        }
        FrameLayout.LayoutParams coverParams = (FrameLayout.LayoutParams) fragment.coverImage.getLayoutParams();
        coverParams.width = cw;
        coverParams.height = ch;
        coverParams.topMargin = y;
        coverParams.leftMargin = x;
        fragment.coverImage.setLayoutParams(coverParams);
    }
}
