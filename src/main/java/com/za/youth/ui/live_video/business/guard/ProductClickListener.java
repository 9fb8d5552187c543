/*
 * Handles a tap on a guard product. It logs a BuyNowBtnClick event, then builds a new
 * PayTypeBottomDialog for that product. It stores the dialog in the activity's payDialog and shows
 * it with a PayResultCallback bound to the product.
 */
package com.za.youth.ui.live_video.business.guard;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.vipcenter.entity.VipCenterData;
import com.za.youth.widget.PayTypeBottomDialog;
import com.za.youth.widget.VipPriceItemLinearLayout;

import java.util.List;

class ProductClickListener implements VipPriceItemLinearLayout.OnItemClickListener {

    final GuardPayActivity activity;

    final List products;

    ProductClickListener(GuardPayActivity guardPayActivity, List list) {
        activity = guardPayActivity;
        products = list;
    }

    @Override
    public void onItemClick(int position) {
        VipCenterData.VipProduct product = (VipCenterData.VipProduct) products.get(position);
        PageEvent.createClickEvent()
                .setPageName("GuardBuyPage")
                .setElementName("BuyNowBtnClick")
                .setOperType(activity.getGuardStatus())
                .setReceiverId(activity.guardId)
                .setContentId(product.description)
                .send();
        // Each tap replaces the previous dialog, so payDialog refers to the dialog for the latest
        // tapped product.
        activity.payDialog = new PayTypeBottomDialog(activity.getActivity());
        // The dialog gets the product's id as its source and the guardee id as its product id.
        activity.payDialog.setSource(product.id);
        activity.payDialog.setProductId(activity.guardId);
        // The title is 守护 followed by label1, so a label1 of 1个月 gives 守护1个月.
        activity.payDialog.setTimeTitle("守护" + product.label1);
        activity.payDialog.setPriceValue(String.valueOf(product.cost));
        activity.payDialog.setListener(new PayResultCallback(this, product));
        activity.payDialog.showAtBottom();
    }
}
