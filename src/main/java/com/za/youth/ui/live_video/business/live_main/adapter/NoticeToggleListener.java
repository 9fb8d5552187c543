/*
 * Click handler for a follow row's push-notice switch. It keeps the adapter, the row's holder and
 * its MemberInfo. On a click, it sets the switch to the opposite of the member's isOpenNotice and
 * reports that requested state, with the memberID, to the adapter's switchListener.
 */
package com.za.youth.ui.live_video.business.live_main.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.business.live_main.model.MemberInfo;

class NoticeToggleListener implements View.OnClickListener {
        final FollowAdapter adapter;
        final FollowAdapter.FollowViewHolder holder;
        final MemberInfo item;

        NoticeToggleListener(FollowAdapter adapter, FollowAdapter.FollowViewHolder holder, MemberInfo item) {
            this.adapter = adapter;
            this.holder = holder;
            this.item = item;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // With no switchListener set, nothing changes, not even the switch. item.isOpenNotice
            // itself is not written here, so the next click computes from the same stored value
            // unless something else updates the model.
            if (adapter.switchListener != null) {
                holder.pushSwitch.setChecked(!item.isOpenNotice);
                adapter.switchListener.onPushSwitchChanged(!item.isOpenNotice, item.memberID);
            }
        }
    }
