/*
 * Lists VIP products as selectable price cards, where the isSelected flag on each product decides
 * which card is drawn highlighted. The constructor marks the first product selected, and
 * PayItemClickListener clears every flag, sets the tapped one, refreshes the list and tells the
 * listener the chosen position. Binding derives a monthly price from cost and amount, and shows
 * the privilege badge only while the first card is selected. The selection lives in the product
 * objects themselves, so anyone holding the same list sees it.
 */
package com.za.youth.ui.email_chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.ui.vipcenter.entity.VipCenterData;
import com.za.youth.widget.BoldTextView;
import com.talreren.android.im.business.util.CollectionUtils;

import java.util.List;

public class PayItemAdapter extends RecyclerView.Adapter<PayItemAdapter.PayItemViewHolder> {
    private Context context;
    /**
     * Package-private so the click listener can reset and set the selection flags directly.
     */
    List<VipCenterData.VipProduct> items;

    public PayItemAdapter(Context context, List<VipCenterData.VipProduct> items) {
        this.context = context;
        this.items = items;

        // 默认首个选中状态
        if (CollectionUtils.isNotEmpty(items)) {
            items.get(0).isSelected = true;
        }
    }

    /**
     * Read by PayItemClickListener at click time; it may stay null, and clicks still change the
     * selection.
     */
    OnItemSelectedListener listener;

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PayItemViewHolder holder, int position) {
        VipCenterData.VipProduct item = items.get(position);

        holder.timeView.setText(item.label1);
        holder.priceView.setText(String.valueOf(item.cost));

        // 均摊价格
        if (item.amount != 0) {
            String perPrice = "";
            // An even split shows a whole number, e.g. cost 30 over amount 3 gives 10/月; otherwise
            // one decimal is kept, e.g. 25 over 3 gives 8.3/月.
            if (item.cost % item.amount == 0)
                perPrice = (item.cost / item.amount) + "/月";
            else
                perPrice = String.format("%.1f", item.cost * 1.0f / item.amount) + "/月";

            holder.perPriceView.setVisibility(View.VISIBLE);
            // Each visibility change is also reported to VdsAgent so the analytics SDK sees it.
            VdsAgent.onSetViewVisibility(holder.perPriceView, View.VISIBLE);
            holder.perPriceView.setText(perPrice);
        } else {
            // INVISIBLE keeps the view's space, so this card lines up with cards that show a
            // per-month price.
            holder.perPriceView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(holder.perPriceView, View.INVISIBLE);
        }

        // Both branches set the background and all colors because holders are recycled and would
        // otherwise keep the previous item's style.
        if (item.isSelected) {
            holder.rootLayout.setBackgroundResource(R.drawable.bg_item_email_chat_pay_selected);

            holder.timeView.setTextColor(Color.parseColor("#FFB505"));
            holder.yuanView.setTextColor(Color.parseColor("#FFB505"));
            holder.priceView.setTextColor(Color.parseColor("#FFB505"));
        } else {
            holder.rootLayout.setBackgroundResource(R.drawable.bg_item_email_chat_pay_unselected);

            holder.timeView.setTextColor(Color.parseColor("#62606B"));
            holder.yuanView.setTextColor(Color.parseColor("#281C33"));
            holder.priceView.setTextColor(Color.parseColor("#281C33"));
        }

        // The privilege badge appears only on the first card and only while it is selected;
        // picking another card hides it.
        if (item.isSelected && position == 0) {
            holder.privilegeView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.privilegeView, View.VISIBLE);
        } else {
            holder.privilegeView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.privilegeView, View.GONE);
        }

        // Position and item are captured now; notifyDataSetChanged rebinds every row after a
        // selection, so the captured values are replaced each time.
        holder.rootLayout.setOnClickListener(new PayItemClickListener(this, position, item));
    }

    @NonNull
    @Override
    public PayItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_email_chat_pay, parent, false);
        return new PayItemViewHolder(inflate);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        listener = itemSelectedListener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    class PayItemViewHolder extends RecyclerView.ViewHolder {
        View rootLayout;
        TextView privilegeView;
        TextView timeView;
        BoldTextView yuanView;
        BoldTextView priceView;
        TextView perPriceView;

        public PayItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.layout_root);
            privilegeView = itemView.findViewById(R.id.tv_privilege);
            timeView = itemView.findViewById(R.id.tv_time);
            yuanView = itemView.findViewById(R.id.tv_yuan);
            priceView = itemView.findViewById(R.id.tv_price);
            perPriceView = itemView.findViewById(R.id.tv_per_price);
        }
    }
}
