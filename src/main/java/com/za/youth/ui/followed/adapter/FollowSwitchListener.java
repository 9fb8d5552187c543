/*
 * Handles a tap on one row's notification switch, using the adapter, view holder and item captured
 * when the row was bound. It asks for the opposite of the item's stored isOpenNotice and forces
 * the switch to show that state, but leaves the item itself unchanged.
 */
package com.za.youth.ui.followed.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.followed.bean.FollowUserPage;

class FollowSwitchListener implements View.OnClickListener {
    final FollowFragmentItemAdapter adapter;
    final FollowFragmentItemAdapter.FollowViewHolder holder;
    final FollowUserPage.FollowUser item;

    FollowSwitchListener(FollowFragmentItemAdapter followFragmentItemAdapter, FollowFragmentItemAdapter.FollowViewHolder followViewHolder, FollowUserPage.FollowUser followUser) {
        this.adapter = followFragmentItemAdapter;
        this.holder = followViewHolder;
        this.item = followUser;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // For example, if isOpenNotice is true, the switch is set to unchecked and
        // onNoticeChanged(false, memberID) is sent. With no listener set, nothing is sent and the
        // switch is not forced.
        if (adapter.listener != null) {
            holder.pushSwitch.setChecked(!item.isOpenNotice);
            adapter.listener.onNoticeChanged(!item.isOpenNotice, item.memberID);
        }
    }
}
