/*
 * Handles the pay dialog's callbacks for one chosen VIP product and records the outcome on the VIP
 * center activity. Each callback stores the product in pendingProduct and a result text in
 * payResult, and the activity's onDestroy reports them if both are set. onDismissed takes the
 * success path: success dialog, data reload, an IntHolder5 event holding 1, a result analytics
 * event, the current user marked as VIP, and the dialog closed.
 */
package com.za.youth.ui.vipcenter;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.IntHolder5;
import com.za.youth.ui.vipcenter.entity.VipCenterData;
import com.za.youth.user.UserInfoManager;
import com.za.youth.widget.PayTypeBottomDialog;
import com.talreren.base.util.ToastUtils;

class PayCallback implements PayTypeBottomDialog.PayTypeListener {
    final VipItemClickListener outer;
    final VipCenterData.VipProduct product;

    PayCallback(VipItemClickListener vipItemClickListener, VipCenterData.VipProduct vipProduct) {
        outer = vipItemClickListener;
        product = vipProduct;
    }

    @Override
    public void onPayResult(String payResult) {
        ToastUtils.show(outer.activity.getContext(), "支付失败了");
        outer.activity.pendingProduct = product;
        outer.activity.payResult = "购买失败";
    }
    @Override
    public void onDismissed() {
        outer.activity.showPaySuccessDialog();
        outer.activity.loadVipData();
        EventBusUtil.post(new IntHolder5(1));
        outer.activity.pendingProduct = product;
        outer.activity.payResult = "购买成功";
        // The content id is the product description, the same value the click events for this
        // product use.
        PageEvent.createResultEvent().setPageName("VIPCenterPage")
                .setElementName("PaySuccess")
                .setOperType(outer.activity.getVipStatus())
                .setContentId((Object)product.description)
                .setSource(outer.activity.source)
                .upload();
        // Updates the cached user directly, so other screens see the VIP flag without waiting for
        // a refetch.
        UserInfoManager.getInstance().getUser().isVip = true;

        outer.activity.payDialog.dismiss();
    }

    /**
     * Shows the cancelled toast and records the cancelled result text.
     */
    @Override
    public void onShown() {
        ToastUtils.show(outer.activity.getContext(), "支付已取消");
        outer.activity.pendingProduct = product;
        outer.activity.payResult = "购买取消";
    }

    @Override
    public void onPayTypeSelected(int payType) {
        // Only uploads the confirm-pay click event; no payment is started in this method.
        PageEvent.createClickEvent().setPageName("VIPCenterPage")
                .setElementName("ConfirmPayBtnClick")
                .setOperType(outer.activity.getVipStatus())
                .setContentId((Object)product.description)
                .setSource(outer.activity.source)
                .upload();
    }
}
