/*
 * Starts the coin balance request for a SeatCallback view and ties it to that view's lifecycle
 * provider. It marks the request in flight through loading, which CoinBalanceCallback clears when
 * any result arrives.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.ui.live_video.linkmic.SeatCallback;
import com.za.youth.ui.live_video.service.CoinService;
import com.talreren.network.NetworkManager;

public class CoinPresenter {
    SeatCallback view;
    private CoinService coinService;
    boolean loading = false;

    public CoinPresenter(SeatCallback view) {
        this.view = view;
        coinService = NetworkManager.createService(CoinService.class);
    }

    public void loadCoinBalance() {
        // Without a view nothing is sent, and loading is left as it is.
        if (view == null) {
            return;
        }
        loading = true;
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(coinService.getCoinBalance())
                .subscribe(new CoinBalanceCallback(this));
    }
}
