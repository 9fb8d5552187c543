/*
 * Opens the full-size preview for an image the user sent. Unlike the received case it passes two
 * extras: the message content as img_url and mailImageUrl as local_img_url. Both are read from the
 * row's current message at click time.
 */
package com.za.youth.ui.email_chat.widget;

import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.router.ZARouter;

/**
 * 大图预览点击
 */
class ChatRowImageSendPreviewListener implements View.OnClickListener {
    final ChatRowImageSend row;

    ChatRowImageSendPreviewListener(ChatRowImageSend row) {
        this.row = row;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Postcard arouterPostcard = ZARouter.getInstance()
                .getARouterWithFadeAnim("/email_chat/PreviewBigPhotoActivity");
        arouterPostcard.withString("img_url", row.message.content);
        arouterPostcard.withString("local_img_url", row.message.mailImageUrl);
        arouterPostcard.navigation(row.getContext());
    }
}
