/*
 * Closes the page through doFinish on click, skipping WebView history-back and clearing any shared
 * singleton.
 */
package com.za.youth.ui.html;

import android.view.View;

class SkipClickListener implements View.OnClickListener {

    final BaseHtmlActivity activity;

    SkipClickListener(BaseHtmlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doFinish();
    }
}
