/*
 * Forwards a click on a wallet coin item to the wrapper layout's item listener, passing the
 * Integer stored as the item's tag.
 */
package com.za.youth.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CoinItemClickListener implements android.view.View.OnClickListener {
    final MyWalletCoinItemLayout itemLayout;
    final MyWalletCoinItemLinearLayout wrapperLayout;

    CoinItemClickListener(MyWalletCoinItemLinearLayout myWalletCoinItemLinearLayout, MyWalletCoinItemLayout myWalletCoinItemLayout) {
        this.wrapperLayout = myWalletCoinItemLinearLayout;
        this.itemLayout = myWalletCoinItemLayout;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The tag must be an Integer, and onItemClickListener must be set before any click,
        // because neither is checked here.
        this.wrapperLayout.onItemClickListener.onItemClick((Integer) this.itemLayout.getTag());
    }
}
