/*
 * Opens the full-size photo preview for a received image message. After reporting the click, it
 * builds an ARouter postcard for the preview route with a fade animation and passes the message
 * content as the image URL.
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
class ChatRowImageReceivePreviewListener implements View.OnClickListener {
    final ChatRowImageReceive row;

    ChatRowImageReceivePreviewListener(ChatRowImageReceive row) {
        this.row = row;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Postcard arouterPostcard = ZARouter.getInstance()
                .getARouterWithFadeAnim("/email_chat/PreviewBigPhotoActivity");
        arouterPostcard.withString("img_url", row.message.content);
        arouterPostcard.navigation(row.getContext());
    }
}
