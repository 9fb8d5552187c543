/*
 * Gets a gift bitmap from the image loader and turns it into an inline 18 dp icon followed by "
 * xN". The icon and count are appended to a shared message builder, which then goes to the
 * entity's listener. A successful load extends and delivers the text, while a failed load only
 * cancels.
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
 * 礼物图标加载，附带礼物数量
 */
class GiftCountIconLoader extends LoadingTarget {

    final LiveGiftMsg giftMsg;
    final LiveMessageEntity giftEntity;
    final SpannableStringBuilder messageBuilder;

    GiftCountIconLoader(LiveGiftMsg giftMsg, LiveMessageEntity giftEntity,
                        SpannableStringBuilder messageBuilder) {
        this.giftMsg = giftMsg;
        this.giftEntity = giftEntity;
        this.messageBuilder = messageBuilder;
    }

    @Override
    public void onLoadingFailed(Exception e) {
        // On failure nothing is appended or delivered; if there is a listener, it only gets
        // onCancel.
        if (giftEntity.getListener() != null) giftEntity.getListener().onCancel();
    }

    @Override
    public void onResourceReady(Bitmap bitmap) {
        int size = DensityUtil.dp2px(App.getAppContext(), 18f);
        Bitmap icon = BitmapUtils.scaleBitmap(bitmap, size, size);

        SpannableString spannableString = new SpannableString("#&&#");
        spannableString.setSpan(new ScalableImageSpan(App.getAppContext(),
                icon), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        messageBuilder.append(spannableString);
        // The placeholder span is inclusive-exclusive, so text appended after it stays outside the
        // icon; with receiveGiftCount 5 the tail reads " x5".
        messageBuilder.append(" x");
        messageBuilder.append(String.valueOf(giftEntity.receiveGiftCount));

        if (giftEntity.getListener() != null) giftEntity.getListener().onMessageText(messageBuilder);
    }
}
