/*
 * Each convert call sends one chargeScore request through the service built once in the
 * constructor, and the answer reaches the listener through the presenter that ConvertCallback
 * holds. A success with no data reaches neither listener method. A failure runs ResponseCallback's
 * own handling before the code goes on.
 */
package com.za.youth.ui.live_video.business.exchange.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.talreren.network.NetworkManager;
import com.za.youth.ui.live_video.business.exchange.view.ConvertListener;
import com.za.youth.ui.live_video.business.queen_heart.api.QueenHeartService;
import com.za.youth.ui.live_video.business.room.ScoreInfo;

/**
 * Exchanges coins for queen hearts through the queen service's chargeScore; the new score or the
 * refusal's code goes back to the listener.
 */
public class ConvertPresenter {

    final ConvertListener listener;
    private final QueenHeartService service;

    public ConvertPresenter(ConvertListener listener) {
        this.listener = listener;
        service = NetworkManager.createService(QueenHeartService.class);
    }

    public void convert(int amount) {
        NetworkManager.newRequestBuilder()
                .createCall(service.chargeScore(amount))
                .subscribe(new ConvertCallback(this));
    }

    /**
     * Static nested class, so it reaches the presenter only through the field it is given.
     */
    static class ConvertCallback extends ResponseCallback<ApiResponse<ScoreInfo>> {
        final ConvertPresenter presenter;

        ConvertCallback(ConvertPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(ApiResponse<ScoreInfo> response) {
            // When data is null the callback ends here, so the dialog hears nothing back.
            if (response.data != null) {
                presenter.listener.onConvertSuccess(response.data);
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            // The base handling runs first, and then the listener gets only the code, not the
            // message.
            super.onFailure(code, msg);
            presenter.listener.onRechargeError(code);
        }
    }
}
