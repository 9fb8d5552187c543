/*
 * Handles a tap on one price card: it clears isSelected on every product in the adapter's list,
 * sets it on the tapped position and rebinds all rows so the colors and the badge follow. The
 * adapter's listener, if set, then receives the position, and the product's cost and amount are
 * written to the error log.
 */
package com.za.youth.ui.email_chat.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.vipcenter.entity.VipCenterData;
import com.talreren.log.Logger;

class PayItemClickListener implements View.OnClickListener {
    final PayItemAdapter adapter;
    final int position;
    final VipCenterData.VipProduct item;

    PayItemClickListener(PayItemAdapter adapter, int position, VipCenterData.VipProduct item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        for (int i = 0; i < adapter.items.size(); i++) {
            adapter.items.get(i).isSelected = false;
        }

        adapter.items.get(position).isSelected = true;
        adapter.notifyDataSetChanged();

        if (adapter.listener != null) {
            adapter.items.get(position).isSelected = true;
            adapter.listener.onItemSelected(position);
        }

        Logger.error("twj124", item.cost + "  " + item.amount);
    }
}
