/*
 * Empty MyWalletModel implementation that MyWalletPresenter instantiates as its model.
 */
package com.za.youth.ui.mywallet.repository;

import com.za.youth.ui.mywallet.contract.MyWalletModel;

public class MyWalletRepository implements MyWalletModel {
}
