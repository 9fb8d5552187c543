/*
 * Runnable that sets the margins of one chat bubble, depending on whether the message has a
 * special effect under key "6" with a non-empty androidURL. It reads the measured height of the
 * holder's contentView. It then sets contentView's right margin and contentLayout's top margin,
 * and hands both params back so the change takes effect. The height is only known after layout;
 * before that getHeight() returns 0.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.za.youth.App;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;

/**
 * 更新特效气泡fl布局
 */
class SpecialEffectLayoutUpdater implements Runnable {

    final LiveMessageAdapter adapter;
    final LiveMessageEntity message;
    final LiveMessageAdapter.CommonViewHolder holder;

    SpecialEffectLayoutUpdater(final LiveMessageAdapter liveMessageAdapter,
                               final LiveMessageAdapter.CommonViewHolder viewHolder,
                               final LiveMessageEntity liveMessageEntity) {
        adapter = liveMessageAdapter;
        holder = viewHolder;
        message = liveMessageEntity;
    }

    @Override
    public void run() {
        int contentH = holder.contentView.getHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
        // An unmeasured view reports 0, so 32dp is used in its place, which then takes the 1dp
        // branch below if the effect is present.
        if (contentH == 0) {
            contentH = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(App.getAppContext(), 32f);
        }
        // The casts assume contentLayout sits in a RelativeLayout and contentView in a
        // FrameLayout; any other parent type throws ClassCastException.
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) holder.contentView.getLayoutParams();
        if (message.specialEffectMap != null && message.specialEffectMap.get("6") != null && !StringUtils2.isEmpty(message.specialEffectMap.get("6").androidURL)) {
            // With the effect, the right margin becomes 52dp and the top margin depends on the
            // content height.
            layoutParams2.rightMargin = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(App.getAppContext(), 52f);
            // The top margin is 8dp when the content is no more than 5px short of 50dp, else 1dp.
            // For example, at density 2, 50dp is 100px: 96px of content gives 8dp and 94px gives
            // 1dp.
            if (contentH - DimensionUtils.dpToPx(App.getAppContext(), 50f) >= -5) {
                layoutParams.topMargin = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(App.getAppContext(), 8f);
            } else {
                layoutParams.topMargin = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(App.getAppContext(), 1f);
            }
        } else {
            // Without the effect, the margins go to 0 right and 8dp top, overwriting values set
            // earlier for an effect message on this holder.
            layoutParams2.rightMargin = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(App.getAppContext(), 0f);
            layoutParams.topMargin = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(App.getAppContext(), 8f);
        }
        // The params are changed in place, so they are set back on the views for the new margins
        // to be laid out.
        holder.contentLayout.setLayoutParams(layoutParams);
        holder.contentView.setLayoutParams(layoutParams2);
    }
}
