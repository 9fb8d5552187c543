/*
 * Fetches the wallet for a MyWalletView. The constructor builds the Retrofit service, and each
 * loadWallet call starts a request tied to the view's lifecycle provider; WalletCallback delivers
 * the outcome back to the view.
 */
package com.za.youth.ui.mywallet.presenter;

import com.za.youth.ui.mywallet.api.MyWalletService;
import com.za.youth.ui.mywallet.contract.MyWalletModel;
import com.za.youth.ui.mywallet.contract.MyWalletPresenterContract;
import com.za.youth.ui.mywallet.contract.MyWalletView;
import com.za.youth.ui.mywallet.repository.MyWalletRepository;
import com.talreren.network.NetworkManager;

public class MyWalletPresenter implements MyWalletPresenterContract {
    private MyWalletService service;
    /**
     * Package-private because WalletCallback reaches the view through it.
     */
    MyWalletView view;
    private MyWalletModel model;

    public MyWalletPresenter(MyWalletView view) {
        this.view = view;
        model = new MyWalletRepository();
        service = NetworkManager.createService(MyWalletService.class);
    }

     public void loadWallet(){
         NetworkManager.
                 newLifecycleRequestBuilder(view.getLifecycleProvider()).
                 createCall(service.getMyWallet()).
                 subscribe(new WalletCallback(this));
     }
}
