/*
 * Tells the grid how many columns each media position spans: header, footer and voice rows take
 * the full width, while images, videos and the add tile take one cell each.
 */
package com.za.youth.ui.moments.publish;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 设置GridLayoutManager布局管理器 header和footer 占位符占；是九宫格一行
 * 语音占：是九宫格一行
 */
class MediaSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final PublishActivity activity;
    final GridLayoutManager layoutManager;

    MediaSpanSizeLookup(PublishActivity activity, GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // Position 0 is the header and the last position is the footer, since MediaAdapter keeps
        // its placeholders at both ends.
        if (position == 0 || position == activity.mediaAdapter.getItemCount() - 1) {
            return layoutManager.getSpanCount();
        } else {
            int itemViewType = activity.mediaAdapter.getItemViewType(position);
            // 4: 语音
            if (itemViewType == 4) {
                return layoutManager.getSpanCount();
            } else {
                return 1;
            }
        }
    }
}
