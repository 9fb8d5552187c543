/*
 * Handles taps on a privilege row. When the privilege's link starts with http, it opens that link
 * in the in-app HTML page. It then sends a GuardServiceLabelClick event for the three privilege
 * kinds it recognises by name.
 */
package com.za.youth.ui.live_video.business.guard;

import android.text.TextUtils;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.vipcenter.entity.VipCenterData;
import com.za.youth.widget.PrivilegeLayout;

import java.util.List;

class PrivilegeClickListener implements PrivilegeLayout.OnPrivilegeItemClickListener {

    final GuardPayActivity activity;

    final List privileges;

    PrivilegeClickListener(GuardPayActivity guardPayActivity, List list) {
        activity = guardPayActivity;
        privileges = list;
    }


    @Override
    public void onItemClick(int index) {
        // A null list ignores every tap. The index is used as given, so it must lie within the
        // list passed at construction.
        if (privileges != null) {
            VipCenterData.VipPrivilege vipPrivilege = (VipCenterData.VipPrivilege) privileges.get(index);
            // The prefix test also accepts https links. An empty link, or one with another scheme,
            // opens nothing, but the event below is still sent.
            if (!TextUtils.isEmpty(vipPrivilege.linkUrl) && vipPrivilege.linkUrl.startsWith("http")) {
                ZARouter.getInstance().getARouter("/html/BaseHtmlActivity")
                        .withString("url", vipPrivilege.linkUrl)
                        .navigation(activity.getContext());
            }
            String privilegeName = null;
            // Names are matched by substring in the order shown, so a name holding several
            // keywords takes the first match. A name matching none leaves privilegeName null and
            // sends no event.
            if (vipPrivilege.name.contains("守护铭牌")) {
                privilegeName = "GuardMark";
            } else if (vipPrivilege.name.contains("连麦优先")) {
                privilegeName = "LinkPriority";
            } else if (vipPrivilege.name.contains("专属观众席")) {
                privilegeName = "SpecialAudienceMark";
            }
            if (!TextUtils.isEmpty(privilegeName)) {
                PageEvent.createClickEvent()
                        .setPageName("GuardBuyPage")
                        .setElementName("GuardServiceLabelClick")
                        .setOperType(privilegeName)
                        .send();
            }
        }
    }
}
