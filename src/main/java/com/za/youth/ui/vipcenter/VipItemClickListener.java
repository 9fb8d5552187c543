/*
 * Handles taps on VIP price items. It uploads a buy click event for the tapped product, builds a
 * new pay dialog for that product on the activity, and shows it at the bottom. A PayCallback bound
 * to the product receives the dialog's callbacks.
 */
package com.za.youth.ui.vipcenter;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.vipcenter.entity.VipCenterData;
import com.za.youth.widget.PayTypeBottomDialog;
import com.za.youth.widget.VipPriceItemLinearLayout;

import java.util.List;

class VipItemClickListener implements VipPriceItemLinearLayout.OnItemClickListener {
    final VipCenterActivity activity;
    final List products;

    VipItemClickListener(VipCenterActivity activity, List products) {
        this.activity = activity;
        this.products = products;
    }
    @Override
    public void onItemClick(int position) {
        // position indexes the list passed in by showProducts, which never passes an empty one.
        VipCenterData.VipProduct product = (VipCenterData.VipProduct) products.get(position);
        PageEvent.createClickEvent().setPageName("VIPCenterPage")
                .setElementName("BuyNowBtnClick")
                .setOperType(activity.getVipStatus())
                .setSource(activity.source)
                .setContentId((Object)product.description)
                .upload();
        // Each tap replaces the activity's dialog, so PayCallback later dismisses the dialog from
        // the latest tap.
        activity.payDialog = new PayTypeBottomDialog(activity.getActivity());
        activity.payDialog.setSource(product.id);
        // The title is the fixed prefix followed by the product's label1, and the price is the
        // cost turned into a string.
        activity.payDialog.setTimeTitle("视否会员" + product.label1);
        activity.payDialog.setPriceValue(product.cost + "");
        activity.payDialog.setListener(new PayCallback(this, product));
        activity.payDialog.showAtBottom();
    }
}
