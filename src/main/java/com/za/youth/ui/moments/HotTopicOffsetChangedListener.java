/*
 * Follows the app bar's collapse on each offset change. It sets the activity's flag true exactly
 * when the bar is fully collapsed, fades publishIcon as the bar collapses, and shows the title
 * bar's right image only while the bar is fully collapsed.
 */
package com.za.youth.ui.moments;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

class HotTopicOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener
{
    final HotTopicDetailActivity activity;
    
    HotTopicOffsetChangedListener(HotTopicDetailActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // 判断是否已完全收起
        activity.isTopicLoaded = (appBarLayout.getTotalScrollRange() == -verticalOffset);
        // 获取当前偏移量并更新图标透明度
        int totalRange = appBarLayout.getTotalScrollRange();
        // The offset runs from 0 down to minus the range. For example, range 300 and offset -150
        // give ratio 0.5 and alpha 0.5, while offset -300 gives alpha 0 and sets the flag.
        float ratio = Math.abs(verticalOffset) * 1.0f / totalRange;
        activity.publishIcon.setAlpha(1 - ratio);
        // 切换标题栏右侧图标显示状态
        if (activity.isTopicLoaded) {
            activity.getBaseTitleBar().getRightImage().setVisibility(View.VISIBLE);
        } else {
            activity.getBaseTitleBar().getRightImage().setVisibility(View.GONE);
        }
    }
}
