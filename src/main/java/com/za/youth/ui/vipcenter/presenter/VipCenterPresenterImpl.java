/*
 * Presenter for the VIP purchase page. It holds the view, an empty model and a Retrofit service
 * built by NetworkManager. loadVipCenterData is its only request, and VipCenterDataCallback
 * handles the result, reaching the view through the package-private view field.
 */
package com.za.youth.ui.vipcenter.presenter;

import com.za.youth.ui.vipcenter.contract.VipCenterModel;
import com.za.youth.ui.vipcenter.contract.VipCenterPresenter;
import com.za.youth.ui.vipcenter.contract.VipCenterView;
import com.za.youth.ui.vipcenter.api.VipCenterService;
import com.za.youth.ui.vipcenter.model.VipCenterModelImpl;
import com.talreren.network.NetworkManager;

/**
 * description ：VIP购买页面
 */

public class VipCenterPresenterImpl implements VipCenterPresenter {
    private VipCenterModel model;
    private VipCenterService service;
    VipCenterView view;

    public VipCenterPresenterImpl(VipCenterView view) {
        this.view = view;
        this.model = new VipCenterModelImpl();
        this.service = NetworkManager.createService(VipCenterService.class);
    }

    public void loadVipCenterData() {
        // Builds the request against the view's lifecycle provider before subscribing the
        // callback.
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getVipCenterData())
                .subscribe(new VipCenterDataCallback(this));
    }
}
