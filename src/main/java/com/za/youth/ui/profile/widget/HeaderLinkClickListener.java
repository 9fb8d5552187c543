/*
 * Opens the grade info's H5 page in the in-app HTML activity when the header's grade view is
 * tapped.
 */
package com.za.youth.ui.profile.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.profile.model.UserProfile;

class HeaderLinkClickListener implements View.OnClickListener {
    final ProfileHeaderView owner;
    final UserProfile.UserGradeInfo info;

    HeaderLinkClickListener(ProfileHeaderView owner, UserProfile.UserGradeInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent first, so it is tracked before navigation starts.
        VdsAgent.onClick(this, v);
        // The URL is read from info at click time and passed unchanged as the url extra.
        String h5Url = info.h5Url;
        ZARouter.getInstance().getARouter("/html/BaseHtmlActivity").withString("url", h5Url).navigation(owner.getContext());
    }
}
