/*
 * BaseHtmlActivity subclass for a web page, with cookie syncing switched on.
 */
package com.za.youth.ui.setting;

import android.text.TextUtils;

import com.za.youth.ui.html.BaseHtmlActivity;

public class UserProtocolHtmlActivity extends BaseHtmlActivity {
    @Override
    protected boolean isCookieSyncEnabled() {
        return true;
    }

    @Override
    protected void loadUrl(String url) {
        // Null or empty URLs stop here and never reach the base loadUrl.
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
