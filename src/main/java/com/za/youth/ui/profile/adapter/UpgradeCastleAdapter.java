/*
 * Shows a castle grade's unlock descriptions as RecyclerView rows, each with a round icon, a title
 * and a "+N" count. setItems takes the caller's list and refreshes the rows. Binding loads the
 * icon through ImageLoader, with one default drawable as both the placeholder and the error image.
 * The count is shown only when it is positive.
 */
package com.za.youth.ui.profile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.ui.profile.model.CastleGradeInfo;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.List;

public class UpgradeCastleAdapter extends RecyclerView.Adapter<UpgradeCastleAdapter.UpgradeCastleViewHolder> {

    private List<CastleGradeInfo.CastleUnlockDesc> items;

    /**
     * Keeps the caller's list itself rather than a copy, and a null list gives zero rows.
     */
    public void setItems(List<CastleGradeInfo.CastleUnlockDesc> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @NonNull
    @Override
    public UpgradeCastleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upgrade_castle, parent, false);
        return new UpgradeCastleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull UpgradeCastleViewHolder holder, int position) {
        CastleGradeInfo.CastleUnlockDesc item = this.items.get(position);

        RequestBuilder requestBuilder = ImageLoader.newRequest();
        requestBuilder.bindTo(holder.iconView.getContext());
        requestBuilder.load(item.icon);
        requestBuilder.progressiveRendering();
        requestBuilder.circle();
        // The same default drawable shows while the icon loads and when the load fails.
        requestBuilder.placeholderRes(R.drawable.castle_upgrade_default_img);
        requestBuilder.error(R.drawable.castle_upgrade_default_img);
        requestBuilder.into(holder.iconView);

        // For example, number 3 shows "+3". The text is set even when the next step hides the
        // view.
        holder.countView.setText("+".concat(String.valueOf(item.number)));
        holder.titleView.setText(item.title);


        // A count of zero or below is hidden with GONE, which also removes its space. Visibility
        // is set in both branches because holders are recycled.
        if (item.number > 0) {
            holder.countView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.countView, View.VISIBLE);
        } else {
            holder.countView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.countView, View.GONE);
        }
    }


    class UpgradeCastleViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private TextView countView;

        UpgradeCastleViewHolder(View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.iv_bg);
            this.titleView = itemView.findViewById(R.id.tv_desc);
            this.countView = itemView.findViewById(R.id.tv_count);

            // Sets the fake-bold paint once per holder, since every bind reuses these TextViews.
            this.titleView.getPaint().setFakeBoldText(true);
            this.countView.getPaint().setFakeBoldText(true);
        }
    }

}
