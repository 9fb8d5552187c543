/*
 * Retries the page from the error view: with a network it shows a loading toast and reloads
 * lastUrl, falling back to url when empty; offline it only shows an error toast.
 */
package com.za.youth.ui.html;

import android.text.TextUtils;
import android.view.View;

import com.za.youth.R;
import com.talreren.base.util.LoadingToast;
import com.talreren.base.util.NetworkUtils;
import com.talreren.base.util.ToastUtils;

class ReloadClickListener implements View.OnClickListener {

    final BaseHtmlActivity activity;

    ReloadClickListener(BaseHtmlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 检查网络
        if (NetworkUtils.isNetworkAvailable(activity.getContext())) {
            // The toast is dismissed in onPageFinished or hidden by the delayed
            // HideLoadingRunnable.
            LoadingToast.show(activity, R.string.reload_web_page, true);
            activity.loadUrl(TextUtils.isEmpty(activity.lastUrl) ? activity.url : activity.lastUrl);
        } else {
            ToastUtils.showToastRes(activity.getContext(), R.string.net_word_error);
        }
    }
}
