/*
 * Driven by WalletCallback: showWallet on success, close on error or failure.
 */
package com.za.youth.ui.mywallet.contract;

import com.talreren.base.view.BaseView;
import com.za.youth.ui.mywallet.model.WalletInfo;

public interface MyWalletView extends BaseView {
    void close();
    void showWallet(WalletInfo walletInfo);
}
