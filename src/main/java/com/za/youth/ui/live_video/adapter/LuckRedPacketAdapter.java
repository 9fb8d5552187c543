/*
 * Lists red-packet receivers. Each row shows an avatar, a nickname, a coin count and a tip marking
 * the receiver flagged isLuckest. The adapter owns its list from construction. replaceAll and
 * appendAll copy elements into it and refresh the whole list, and getItems exposes that same list.
 */
package com.za.youth.ui.live_video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.ui.live_video.entity.RedPacketReceiverEntity;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.MemberList;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;

/**
 * 福星列表
 */
public class LuckRedPacketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Created in the constructor and never reassigned, so the null check in getItemCount never
     * takes its zero path.
     */
    private MemberList<RedPacketReceiverEntity> items;

    public LuckRedPacketAdapter(Context context) {
        this.context = context;
        this.items = new MemberList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RedPacketViewHolder(LayoutInflater.from(context).inflate(R.layout.item_luck_red_packet_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((RedPacketViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 替换数据集，刷新
     *
     * @param data 数据
     */
    public void replaceAll(ArrayList<RedPacketReceiverEntity> data) {
        // Because the list is cleared first, passing the list returned by getItems empties it and
        // leaves the adapter with no rows.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 添加数据，刷新
     *
     * @param data 数据
     */
    public void appendAll(ArrayList<RedPacketReceiverEntity> data) {
        // Appends without removing duplicates and refreshes every row, not just the new ones.
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changes made through it appear only after the adapter is
     * notified.
     */
    public ArrayList<RedPacketReceiverEntity> getItems() {
        return items;
    }

    class RedPacketViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        TextView nicknameView;
        TextView goldCountView;
        ImageView luckestTipView;

        RedPacketViewHolder(View itemView) {
            super(itemView);
            this.avatarView = ViewUtils.findView(itemView, R.id.iv_user_avatar);
            this.nicknameView = ViewUtils.findView(itemView, R.id.tv_user_nickname);
            this.goldCountView = ViewUtils.findView(itemView, R.id.tv_gold_count);
            this.luckestTipView = ViewUtils.findView(itemView, R.id.tv_get_most_tip);
        }

        private void bind(RedPacketReceiverEntity entity) {
            // A null entity leaves the row's views unchanged, which on a recycled view means the
            // previous receiver's content.
            if (entity != null) {
                ImageUtils.displayOrShowPlaceholder(avatarView, ImageUrls.cropCenterSquare(entity.avatar, DimensionUtils.dpToPx(context, 38f)), R.drawable.default_avatar);
                nicknameView.setText(entity.nickname);
                // A count of 12 reads "12金币".
                goldCountView.setText(entity.grabCount + "金币");
                // Set on every bind so a recycled row does not keep the tip.
                luckestTipView.setVisibility(entity.isLuckest ? View.VISIBLE : View.GONE);
            }
        }

    }

}
