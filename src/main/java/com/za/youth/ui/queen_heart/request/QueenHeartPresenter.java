/*
 * Loads heart info through the network service and hands the result to its QueenHeartView via
 * QueenHeartInfoCallback.
 */
package com.za.youth.ui.queen_heart.request;

import com.za.youth.ui.live_video.business.queen_heart.api.QueenHeartService;
import com.za.youth.ui.queen_heart.contract.QueenHeartView;
import com.talreren.network.NetworkManager;

/**
 * 请求皇后之心数据
 */
public class QueenHeartPresenter {

    /**
     * Package-private so QueenHeartInfoCallback can reach the view.
     */
    QueenHeartView view;

    private QueenHeartService service = NetworkManager.createService(QueenHeartService.class);

    public QueenHeartPresenter(QueenHeartView view) {
        this.view = view;
    }

    public void loadQueenHeartInfo() {
        // Each call sends a new request with a new callback bound to this presenter.
        NetworkManager.newLifecycleRequestBuilder(null).createCall(service.getQueueInfo()).subscribe(new QueenHeartInfoCallback(this));
    }
}
