/*
 * Pay dialog listener created on each product tap, pairing the chosen product with the activity
 * reached through the click listener. onDismissed shows the success dialog, reloads the products,
 * posts IntHolder5(2) on the event bus, logs a PaySuccess event with the product description and
 * closes the dialog. onPayResult and onShown only show toasts, and onPayTypeSelected logs a
 * ConfirmPayBtnClick event.
 */
package com.za.youth.ui.live_video.business.guard;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.IntHolder5;
import com.za.youth.ui.vipcenter.entity.VipCenterData;
import com.za.youth.widget.PayTypeBottomDialog;
import com.talreren.base.util.ToastUtils;

class PayResultCallback implements PayTypeBottomDialog.PayTypeListener {

    final ProductClickListener clickListener;

    final VipCenterData.VipProduct product;

    PayResultCallback(ProductClickListener productClickListener, VipCenterData.VipProduct vipProduct) {
        clickListener = productClickListener;
        product = vipProduct;
    }

    @Override
    public void onPayResult(String str) {
        ToastUtils.showToast(clickListener.activity.getContext(), "支付失败了");

    }

    @Override
    public void onDismissed() {
        clickListener.activity.showPaySuccess();
        // The reload is asynchronous, so the PaySuccess event below still carries the guard status
        // from before this payment.
        clickListener.activity.loadProducts();
        EventBusUtil.post(new IntHolder5(2));
        PageEvent.createResultEvent()
                .setPageName("GuardBuyPage")
                .setElementName("PaySuccess")
                .setOperType(clickListener.activity.getGuardStatus())
                .setReceiverId(clickListener.activity.guardId)
                .setContentId(product.description)
                .send();
        // payDialog is the dialog that owns this listener; ProductClickListener set it just before
        // showing the dialog.
        clickListener.activity.payDialog.dismiss();
    }

    @Override
    public void onShown() {
        ToastUtils.showToast(clickListener.activity.getContext(), "支付已取消");
    }

    @Override
    public void onPayTypeSelected(int i2) {
        PageEvent.createClickEvent()
                .setPageName("GuardBuyPage")
                .setElementName("ConfirmPayBtnClick")
                .setOperType(clickListener.activity.getGuardStatus())
                .setReceiverId(clickListener.activity.guardId)
                .setContentId(product.description)
                .send();
    }
}
