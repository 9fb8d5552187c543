/*
 * Confirming the dialog opens an in-app web page. It uses the wealth info's h5Url when that info
 * exists and the URL is non-empty, and a fixed default address otherwise. It then routes to the
 * HTML activity with that URL under the "url" key. Cancelling does nothing.
 */
package com.za.youth.ui.live_video.business;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.router.ZARouter;
import com.za.youth.user.UserInfoManager;
import com.za.youth.widget.AppCommonDialog;

/**
* 打开H5页面
* */
final class H5OpenClickListener implements AppCommonDialog.OnDialogClickListener {

    final Context context;

    H5OpenClickListener(Context context){
        this.context = context;
    }

    @Override
    public void onSureBtnClick() {
        // The wealth info is fetched twice; the null check only guards the field read, and an
        // empty h5Url falls back to the default on the next line just as a missing one does.
        String h5Url = null;
        if (UserInfoManager.getInstance().getWealthInfo() != null)
            h5Url = UserInfoManager.getInstance().getWealthInfo().h5Url;
        String url = TextUtils.isEmpty(h5Url) ? "https://h5.example/m/pms/viroverwealth/index.html" : h5Url;
        Postcard postcard = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
        postcard.withString("url", url);
        postcard.navigation(context);
    }

    @Override
    public void onCancelBtnClick() {

    }
}
