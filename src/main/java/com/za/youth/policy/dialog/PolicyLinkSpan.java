/*
 * Clickable span for the policy title. It opens the privacy agreement URL in an HTML activity
 * reached through ARouter, and is drawn in the given color with no underline.
 */
package com.za.youth.policy.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.h5list.H5UrlListManager;

class PolicyLinkSpan extends ClickableSpan {
    final int linkColor;
    final PolicyDialog dialog;

    PolicyLinkSpan(PolicyDialog dialog, int linkColor) {
        this.dialog = dialog;
        this.linkColor = linkColor;
    }

    @Override
    @Instrumented
    public void onClick(@NonNull View widget) {
        VdsAgent.onClick(this, widget);
        // Throttles taps per dialog. With taps at 0 ms, 600 ms and 1200 ms, the first opens the
        // page, the second is ignored (600 < 1000), and the third opens it again because it is
        // 1200 ms after the last accepted tap.
        if(System.currentTimeMillis() - dialog.lastClickTime < 1000) {
            return;
        }
        dialog.lastClickTime = System.currentTimeMillis();

        String url = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.AGREEMENT_PRIVACY);
        Postcard arouter = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
        arouter.withString("url", url);
        // Starts the activity from the dialog's context.
        arouter.navigation(dialog.getContext());
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies the default link color and underline, and the lines below then replace
        // both.
        super.updateDrawState(ds);
        ds.setColor(linkColor);
        ds.setUnderlineText(false);
    }

}
