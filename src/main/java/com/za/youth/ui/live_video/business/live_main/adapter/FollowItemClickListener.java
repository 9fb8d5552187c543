/*
 * Click handler for one follow-list row. It keeps the FollowAdapter and the row's MemberInfo from
 * bind time, and on a click it passes that member to the adapter's itemClickListener.
 */
package com.za.youth.ui.live_video.business.live_main.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.business.live_main.model.MemberInfo;

class FollowItemClickListener implements View.OnClickListener {
        final FollowAdapter adapter;
        final MemberInfo item;

        FollowItemClickListener(FollowAdapter adapter, MemberInfo item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // The listener is read from the adapter at click time, not captured, so a listener set
            // after binding still gets the click. With none set, only the VdsAgent call runs.
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onItemClick(item);
            }
        }
    }
