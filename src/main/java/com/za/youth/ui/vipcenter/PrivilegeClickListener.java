/*
 * Handles taps on VIP privilege items. When the item's link starts with "http", it opens that link
 * in the in-app HTML page, titled with the privilege name. Every tap on a non-null list uploads a
 * click event labelled from the privilege name.
 */
package com.za.youth.ui.vipcenter;

import android.text.TextUtils;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.vipcenter.entity.VipCenterData;
import com.za.youth.widget.PrivilegeLayout;

import java.util.List;

class PrivilegeClickListener implements PrivilegeLayout.OnPrivilegeItemClickListener {
    final VipCenterActivity activity;
    final List privileges;

    PrivilegeClickListener(VipCenterActivity activity, List privileges) {
        this.activity = activity;
        this.privileges = privileges;
    }
    @Override
    public void onItemClick(int position) {
        // A null list, which showPrivileges can pass, makes taps do nothing.
        if (privileges == null) {
            return;
        }
        VipCenterData.VipPrivilege privilege = (VipCenterData.VipPrivilege) privileges.get(position);
        // The "http" prefix check also admits "https"; other links are not opened, but the event
        // below is still sent.
        if (!TextUtils.isEmpty(privilege.linkUrl) && privilege.linkUrl.startsWith("http")) {
            com.alibaba.android.arouter.facade.Postcard postcard = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
            postcard.withString("url", privilege.linkUrl);
            postcard.withString("title", privilege.name);
            postcard.navigation(activity.getContext());
        }
        // The first substring match, in this order, picks the label; a name that matches none
        // sends a null operation type.
        String label = null;
        if (privilege.name.contains("尊贵标识")) {
            label = "VIPMark";
        } else if (privilege.name.contains("专属礼物")) {
            label = "SpecialGift";
        } else if (privilege.name.contains("进场特效")) {
            label = "SuperComeIn";
        } else if (privilege.name.contains("优质服务")) {
            label = "QualityService";
        }
        PageEvent.createClickEvent().setPageName("VIPCenterPage")
                .setElementName("VIPServiceLabelClick")
                .setOperType(label)
                .setSource(activity.source)
                .upload();
    }
}
