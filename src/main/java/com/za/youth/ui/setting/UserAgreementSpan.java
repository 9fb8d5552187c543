/*
 * Clickable text span for AboutActivity that opens the user agreement. On click it fetches the
 * AGREEMENT_USER URL from H5UrlListManager and navigates to /html/BaseHtmlActivity, passing it
 * under the url key.
 */
package com.za.youth.ui.setting;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.h5list.H5UrlListManager;

class UserAgreementSpan extends ClickableSpan {

    final AboutActivity activity;

    UserAgreementSpan(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View widget) {
        VdsAgent.onClick(this, widget);
        String url = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.AGREEMENT_USER);
        ZARouter.getInstance().getARouter("/html/BaseHtmlActivity")
                .withString("url", url)
                .navigation(activity.getActivity());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Skipping super leaves out ClickableSpan's default link color and underline, so the text
        // keeps the paint of its surroundings.
        ds.setUnderlineText(false);
    }
}
