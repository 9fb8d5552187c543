/*
 * Reacts to the pay dialog for one product: only onDismissed does work, while the shown, pay-type
 * and pay-result callbacks are empty.
 */
package com.za.youth.ui.mywallet;

import com.za.youth.event.EventBusUtil;
import com.za.youth.event.IntHolder5;
import com.za.youth.widget.PayTypeBottomDialog;

class CoinPurchaseListener implements PayTypeBottomDialog.PayTypeListener {
    final CoinItemClickListener owner;
    final int position;

    CoinPurchaseListener(CoinItemClickListener owner,final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDismissed() {
        // Recording the product lets onDestroy report a pay result for it, and the reload that
        // follows refreshes its amount from the new balance.
        owner.activity.selectedProduct = owner.wallet.products.get(position);

        owner.activity.showPaySuccessDialog();

        owner.activity.loadWallet();
        EventBusUtil.post(new IntHolder5(3));
        owner.activity.buyDialog.dismiss();
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onPayTypeSelected(int price) {

    }

    @Override
    public void onPayResult(String orderNumber) {

    }
}
