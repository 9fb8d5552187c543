/*
 * Closes the owning page on click through its finish(), which steps back in WebView history first
 * when it can.
 */
package com.za.youth.ui.html;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final BaseHtmlActivity activity;

    BackClickListener(BaseHtmlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
