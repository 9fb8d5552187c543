/*
 * Gets a gift bitmap from the image loader, scales it to an 18 dp square and appends it as an
 * inline icon to the message builder it shares with the caller. That builder is then passed to the
 * entity's listener. A failed load appends nothing and only cancels.
 */
package com.za.youth.ui.live_video.im.live_bean;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.za.youth.App;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.widget.ScalableImageSpan;
import com.talreren.base.util.BitmapUtils;
import com.talreren.lib.image.loader.target.LoadingTarget;

/**
 * 礼物图标加载
 */
class GiftIconLoader extends LoadingTarget {

    final LiveGiftMsg giftMsg;
    final LiveMessageEntity giftEntity;
    final SpannableStringBuilder messageBuilder;

    GiftIconLoader(LiveGiftMsg giftMsg, LiveMessageEntity giftEntity,
                   SpannableStringBuilder messageBuilder) {
        this.giftMsg = giftMsg;
        this.giftEntity = giftEntity;
        this.messageBuilder = messageBuilder;
    }

    @Override
    public void onLoadingFailed(Exception e) {
        if (giftEntity.getListener() != null) giftEntity.getListener().onCancel();
    }

    @Override
    public void onResourceReady(Bitmap bitmap) {
        // dp2px turns 18 dp into pixels for the current screen, roughly 54 px at a density of 3.
        int size = DensityUtil.dp2px(App.getAppContext(), 18f);
        Bitmap icon = BitmapUtils.scaleBitmap(bitmap, size, size);
        // The image span covers all four placeholder characters, so only the icon is drawn in
        // their place.
        SpannableString spannableString = new SpannableString("#&&#");
        spannableString.setSpan(new ScalableImageSpan(App.getAppContext(),
                icon), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        messageBuilder.append(spannableString);
        if (giftEntity.getListener() != null) giftEntity.getListener().onMessageText(messageBuilder);
    }
}
