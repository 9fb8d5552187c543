/*
 * Follows the same flow as the icon-only gift loader. On success the bitmap is scaled to an 18 dp
 * square, wrapped in an image span over placeholder text and appended to the shared builder, which
 * the listener then receives. On failure the listener only gets onCancel.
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
class GiftIconLoaderAlt extends LoadingTarget {

    final LiveGiftMsg giftMsg;
    final LiveMessageEntity giftEntity;
    final SpannableStringBuilder messageBuilder;

    GiftIconLoaderAlt(LiveGiftMsg giftMsg, LiveMessageEntity giftEntity,
                      SpannableStringBuilder messageBuilder) {
        this.giftMsg = giftMsg;
        this.giftEntity = giftEntity;
        this.messageBuilder = messageBuilder;
    }

    @Override
    public void onLoadingFailed(Exception e) {
        // With no listener, a failed load is dropped silently and the builder keeps whatever it
        // held before.
        if (giftEntity.getListener() != null) giftEntity.getListener().onCancel();
    }

    @Override
    public void onResourceReady(Bitmap bitmap) {
        int size = DensityUtil.dp2px(App.getAppContext(), 18f);
        Bitmap icon = BitmapUtils.scaleBitmap(bitmap, size, size);

        SpannableString spannableString = new SpannableString("#&&#");
        spannableString.setSpan(new ScalableImageSpan(App.getAppContext(),
                icon), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Appending changes the caller's builder in place, so the icon follows any text the caller
        // put there before starting the load.
        messageBuilder.append(spannableString);

        if (giftEntity.getListener() != null) giftEntity.getListener().onMessageText(messageBuilder);
    }
}
