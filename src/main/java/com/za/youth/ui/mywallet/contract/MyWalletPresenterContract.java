/*
 * Empty presenter contract; MyWalletPresenter implements it and adds loadWallet outside it.
 */
package com.za.youth.ui.mywallet.contract;

public interface MyWalletPresenterContract {
}
