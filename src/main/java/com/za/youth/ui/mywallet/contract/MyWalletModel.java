/*
 * Empty model contract, implemented by MyWalletRepository and held by MyWalletPresenter.
 */
package com.za.youth.ui.mywallet.contract;

public interface MyWalletModel {
}
