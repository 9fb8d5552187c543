/*
 * Web page for the queen heart intro, opened by QueenHeartActivity with url and title extras; it
 * logs a page view on each resume and turns on cookie sync.
 */
package com.za.youth.ui.queen_heart;

import android.text.TextUtils;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.html.BaseHtmlActivity;

public class QueueHeartHtmlActivity extends BaseHtmlActivity {


    @Override
    public void initViewData() {
        super.initViewData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        PageEvent.createViewEvent().setPageName("QueenHeartPage").setElementName("PageView").send();
    }

    @Override
    protected void loadUrl(String url) {
        // A null or empty url, e.g. when the intro link has not loaded yet, loads nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        super.loadUrl(url);

    }

    @Override
    protected boolean isCookieSyncEnabled() {
        return true;
    }
}
