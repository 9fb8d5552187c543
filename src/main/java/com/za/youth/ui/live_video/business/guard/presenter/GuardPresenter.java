/*
 * Fetches the guard products for one guardee through GuardService. ProductSubscriber receives the
 * response and pushes it into the GuardView.
 */
package com.za.youth.ui.live_video.business.guard.presenter;

import com.za.youth.ui.live_video.business.guard.api.GuardService;
import com.za.youth.ui.live_video.business.guard.view.GuardView;
import com.talreren.network.NetworkManager;

/**
 * 开通守护Presenter
 */
public class GuardPresenter {

    GuardView view;

    private GuardService service;

    public GuardPresenter(GuardView guardView) {
        this.view = guardView;
        service = NetworkManager.createService(GuardService.class);
    }

    /**
     * 获取守护商品列表
     *
     * @param guardId 守护id
     */
    public void loadGuardProduct(long guardId) {
        // The request is built with the view's lifecycle provider. Each call starts a new request,
        // and results reach the view only through ProductSubscriber.
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getGuardProduct(guardId))
                .subscribe(new ProductSubscriber(this));
    }
}
