/*
 * RecyclerView adapter that shows one VIP privilege per item, each with a bold title, a banner
 * image loaded from its URL through ImageUtils, and a privilege description. The list is given
 * once in the constructor and used as is; a null or empty list yields no items. Each view holder
 * looks up its three views once, when created, so binding only sets the text and the image.
 */
package com.za.youth.ui.email_chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.ui.vipcenter.entity.VipCenterData;
import com.za.youth.util2.ImageUtils;
import com.za.youth.widget.BoldTextView;
import com.talreren.android.im.business.util.CollectionUtils;

import java.util.List;

public class OpenVipPageAdapter extends RecyclerView.Adapter<OpenVipPageAdapter.OpenVipViewHolder> {
    private Context context;
    private List<VipCenterData.VipPrivilege> items;

    public OpenVipPageAdapter(Context context, List<VipCenterData.VipPrivilege> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull OpenVipViewHolder holder, int position) {
        VipCenterData.VipPrivilege vipPrivilege = items.get(position);

        holder.nameView.setText(vipPrivilege.name);
        ImageUtils.displayBanner(holder.bannerView, vipPrivilege.bannerURL);
        holder.privilegeView.setText(vipPrivilege.privilegeText);
    }

    @Override
    public int getItemCount() {
        // Checks for a null list so the RecyclerView shows nothing instead of failing.
        return CollectionUtils.isEmpty(items) ? 0 : items.size();
    }

    @NonNull
    @Override
    public OpenVipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item layout's parameters resolve
        // for the parent type while RecyclerView does the adding.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_dialog_open_vip, parent, false);
        return new OpenVipViewHolder(inflate);
    }

    class OpenVipViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        BoldTextView nameView;
        ImageView bannerView;
        TextView privilegeView;

        public OpenVipViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_title);
            bannerView = itemView.findViewById(R.id.iv_content);
            privilegeView = itemView.findViewById(R.id.tv_content);
        }
    }
}
