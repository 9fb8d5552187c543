/*
 * Handles a tap on a coin product row. It reads the product at that position from the WalletInfo
 * captured when the rows were bound, reports a click event with the page source and the product's
 * cost, then builds and shows the bottom pay dialog for that product. The dialog is stored on the
 * activity and gets a CoinPurchaseListener for the same position, which later dismisses it.
 */
package com.za.youth.ui.mywallet;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.mywallet.model.WalletInfo;
import com.za.youth.widget.MyWalletCoinItemLinearLayout;
import com.za.youth.widget.PayTypeBottomDialog;

class CoinItemClickListener implements MyWalletCoinItemLinearLayout.OnItemClickListener {
    final MyWalletActivity activity;
    final WalletInfo wallet;

    CoinItemClickListener(MyWalletActivity activity, WalletInfo wallet) {
        this.activity = activity;
        this.wallet = wallet;
    }

    @Override
    public void onItemClick(int position) {
        // position must index wallet.products, or List.get throws.
        String description = wallet.products.get(position).description;
        int cost = wallet.products.get(position).cost;
        PageEvent.createClickEvent()
                .setPageName("MyWalletPage")
                .setElementName("BuyCoinBtnClick")
                .setSource(activity.source)
                .setReceiverId(cost)
                .report();
        activity.buyDialog = new PayTypeBottomDialog(activity.getActivity());
        activity.buyDialog.setTimeTitle(description);
        activity.buyDialog.setPriceValue(cost + "");
        activity.buyDialog.setSource(wallet.products.get(position).id);
        activity.buyDialog.setListener(new CoinPurchaseListener(this,position));
        activity.buyDialog.showAtBottom();
    }
}
