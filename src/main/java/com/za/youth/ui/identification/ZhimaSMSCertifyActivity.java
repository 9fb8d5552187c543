/*
 * Web page for an SMS-based certification step, built on BaseHtmlActivity with its own
 * WebViewClient. Any navigated URL containing the success scheme ends the activity with RESULT_OK
 * and a slide animation, and every other URL is loaded in the same view. Pressing back ends it
 * with RESULT_CANCELED, so the caller can tell the two outcomes apart.
 */
package com.za.youth.ui.identification;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.za.youth.R;
import com.za.youth.ui.html.BaseHtmlActivity;

public class ZhimaSMSCertifyActivity extends BaseHtmlActivity {


    private final String successUrl = "zayouthjsbridge://ZMSMS";

    @Override
    protected WebViewClient createWebViewClient() {
        return new ZhimaWebViewClient();
    }

    public class ZhimaWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains(successUrl)) {
                setResult(RESULT_OK);
                closeWithAnimation();
            } else {
                view.loadUrl(url);
            }
            // Returning true on both paths means the WebView never handles a navigation itself;
            // this client decides for every URL.
            return true;
        }

        @Override
        public void onReceivedError(WebView webView, int code, String description, String failingUrl) {
            super.onReceivedError(webView, code, description, failingUrl);
        }
    }

    private void closeWithAnimation() {
        finish(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
