/*
 * View contract for guard data: it renders product entries with an upgrade flag, the privilege
 * list, and the purchase details of one chosen duration.
 */
package com.za.youth.ui.live_video.business.guard.view;

import com.za.youth.ui.vipcenter.entity.VipCenterData;
import com.talreren.base.view.BaseView;

import java.util.List;

public interface GuardView extends BaseView {

    /**
     * 显示守护词条数据
     */
    void showGuardList(boolean isUpgrade, List<VipCenterData.VipProduct> list);

    /**
     * 显示特权列表
     */
    void showPrivilegeList(List<VipCenterData.VipPrivilege> list);

    /**
     * 显示购买产品信息
     */
    void showProductInfo(VipCenterData.VipDuration vipDuration);
}
