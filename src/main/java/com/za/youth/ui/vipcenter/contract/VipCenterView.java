/*
 * Callbacks that the VIP page presenter drives. After a successful load, VipCenterDataCallback
 * calls showVipCenterData, showStatusText, showProducts, showPrivileges and then
 * showCurrentDuration. It calls hideLoading on failure or error.
 */
package com.za.youth.ui.vipcenter.contract;

import com.za.youth.ui.vipcenter.entity.VipCenterData;
import com.talreren.base.view.BaseView;

import java.util.List;

public interface VipCenterView extends BaseView {
    void hideLoading();

    void showVipCenterData(VipCenterData data);

    void showStatusText(String statusText);

    void showCurrentDuration(VipCenterData.VipDuration currentDuration);

    void showProducts(boolean selected, List<VipCenterData.VipProduct> products);

    void showPrivileges(List<VipCenterData.VipPrivilege> privileges);
}
