/*
 * Web page activity built on BaseHtmlActivity that turns cookie syncing on and ignores empty URLs.
 */
package com.za.youth.ui.setting;

import android.text.TextUtils;

import com.za.youth.ui.html.BaseHtmlActivity;

public class PrivacyPolicyHtmlActivity extends BaseHtmlActivity {

    @Override
    protected boolean isCookieSyncEnabled() {
        return true;
    }

    @Override
    protected void loadUrl(String url) {
        // A null or empty URL returns before super.loadUrl, so nothing is loaded.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        super.loadUrl(url);
    }

    @Override
    public void initViewData() {
        super.initViewData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
