/*
 * Hides the activity's loading toast when posted as its page-load timeout.
 */
package com.za.youth.ui.html;

import com.talreren.base.util.LoadingToast;

class HideLoadingRunnable implements Runnable {

    final BaseHtmlActivity activity;

    HideLoadingRunnable(BaseHtmlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoadingToast.hide(activity);
    }
}
