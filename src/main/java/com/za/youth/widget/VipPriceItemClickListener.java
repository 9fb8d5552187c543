/*
 * Forwards a click on one price item to the parent's itemClickListener with the item's tag, after
 * VdsAgent records the click.
 */
package com.za.youth.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class VipPriceItemClickListener implements View.OnClickListener {

    final VipPriceItemLinearLayout linearLayout;
    final VipPriceItemLayout itemLayout;

    VipPriceItemClickListener(VipPriceItemLinearLayout linearLayout, VipPriceItemLayout itemLayout){
        this.linearLayout = linearLayout;
        this.itemLayout = itemLayout;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The tag must hold an Integer or the cast throws ClassCastException, and
        // itemClickListener must be set before any click.
        linearLayout.itemClickListener.onItemClick((Integer)itemLayout.getTag());
    }

}
