/*
 * Shows castle hall members as RecyclerView cells. setItems copies the given members into the
 * adapter's own list and refreshes the whole list. onBindViewHolder then picks one of two looks
 * for each member. A member with a positive objectID gets a white background, a cropped avatar, a
 * charm value and a nickname. Any other entry is drawn as an open seat, with a coloured
 * background, the default avatar, a hidden charm value and fixed text. The VIP and new-member
 * badges are set apart from that choice, and every bound cell gets a GardenItemClickListener built
 * from this adapter and its member.
 */
package com.za.youth.ui.profile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.ui.profile.model.CastleHallInfo;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.widget.CircleTextView;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfileGardenAdapter extends RecyclerView.Adapter<ProfileGardenAdapter.GardenViewHolder> {
    /**
     * The adapter owns this list and never replaces it, so setItems can clear and refill it in
     * place. It starts empty, so the adapter shows zero cells before the first setItems.
     */
    private List<CastleHallInfo.HallMemberInfo> items = new ArrayList<>();
    /**
     * Used only to get the LayoutInflater in onCreateViewHolder.
     */
    Context context;

    public ProfileGardenAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Empties the adapter's own list, then copies the new list into it; the caller's list is
     * left untouched. A null list gives zero items.
     */
    public void setItems(List<CastleHallInfo.HallMemberInfo> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }

        // Refreshes the whole list, because the new list may differ from the old one in size and
        // at any position.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GardenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_profile_graden_item,parent, false);
        return new GardenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GardenViewHolder holder, int position) {
        final CastleHallInfo.HallMemberInfo member = items.get(position);

        // A positive objectID marks a real member. Zero or a negative value marks an empty slot,
        // so objectID 0 takes the else branch.
        if (member.objectID > 0) { // 在站用户
            holder.background.setBgColor(Color.parseColor("#FFFFFF"));

            // Asks for a centre-square crop of the avatar URL with size 200.
            ImageUtils.displayTransformed(holder.avatar,
                    ImageUrls.cropCenterSquare(member.avatarURL, 200)); // 成员头像

            holder.charmValue.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.charmValue, View.VISIBLE);
            holder.charmValue.setText(String.valueOf(member.heartValue)); // 魅力值

            holder.nickname.setText(member.nickname); // 在站用户的昵称

        } else { // 虚位以待
            holder.background.setBgColor(Color.parseColor("#61B2F4"));
            ImageUtils.displayResourceIfNonZero(holder.avatar,
                    R.drawable.profile_default_avatar); // 默认头像

            // INVISIBLE keeps the charm value's space, so an empty seat takes the same layout as a
            // filled cell.
            holder.charmValue.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(holder.charmValue, View.INVISIBLE);

            holder.nickname.setText("虚位以待"); // 默认文案
        }

        // Each badge is set in both branches because a recycled holder keeps the visibility it had
        // for the member it showed before.
        if (member.isVIP) {
            holder.vipIcon.setVisibility(View.VISIBLE); // 是否是VIP
        } else {
            holder.vipIcon.setVisibility(View.INVISIBLE);
        }

        if (member.isNew) {
            holder.newMemberTag.setVisibility(View.VISIBLE); // 是否是新晋成员
        } else {
            holder.newMemberTag.setVisibility(View.INVISIBLE);
        }

        // A new listener on every bind ties the click to the current member, so a recycled cell
        // never reports its previous member.
        ViewUtils.setClickListener(holder.itemView, new GardenItemClickListener(this, member));
    }

    static class GardenViewHolder extends RecyclerView.ViewHolder {
        CircleTextView background; // 成员头像背景
        ImageView avatar; // 成员头像
        TextView charmValue; // 魅力值
        TextView nickname; // 成员昵称
        ImageView vipIcon; // vip 标识
        ImageView newMemberTag; // 新晋成员标识

        GardenViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.tv_background);
            avatar = itemView.findViewById(R.id.iv_avatar);
            charmValue = itemView.findViewById(R.id.tv_charm_value);
            // Sets the fake-bold paint once here, since every bind reuses the same TextViews.
            charmValue.getPaint().setFakeBoldText(true);
            nickname = itemView.findViewById(R.id.tv_nickname);
            nickname.getPaint().setFakeBoldText(true);
            vipIcon = itemView.findViewById(R.id.iv_vip);
            newMemberTag = itemView.findViewById(R.id.iv_tag_new_member);
        }
    }
}
