/*
 * Updates one male-user row after a successful positive heart rating (score 1). The adapter's
 * holder creates it on an add click, and the presenter's response observer calls onComplete once
 * the rate request succeeds.
 */
package com.za.youth.ui.live_video.business.live_end.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.ui.queen_heart.tracking.QueenHeartTracking;

class AddHeartCallback implements LinkedMaleAdapter.HeartActionCallback {

    final LinkedMaleAdapter.LinkedMaleItemViewHolder holder;

    AddHeartCallback(LinkedMaleAdapter.LinkedMaleItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onComplete() {
        // Disables further add clicks and hides the remove control, so this row cannot be rated
        // again.
        holder.addHeartView.setEnabled(false);
        holder.delHeartView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.delHeartView, View.GONE);
        holder.operatedIconView.setImageDrawable(holder.getAdapterContext().getResources().getDrawable(R.drawable.bg_live_end_queue_heart_add_pressed));
        holder.operatedInfoView.setText(holder.getAdapterContext().getResources().getString(R.string.like));
        QueenHeartTracking.trackEvaSuccess(1);
    }
}
