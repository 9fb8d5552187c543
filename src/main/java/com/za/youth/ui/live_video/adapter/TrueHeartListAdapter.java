/*
 * Shows viewers as a ranked list in the order the list holds them, with the rank taken from the
 * row position. Each row shows an avatar, a shortened nickname, a VIP badge, a gender icon and the
 * heartValue; only the top row shows the extra heart text. replaceAll swaps the contents and
 * addItems appends; both refresh all rows. getItems exposes the live list.
 */
package com.za.youth.ui.live_video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.ui.live_video.entity.LiveViewerEntity;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import com.talreren.base.util.MemberList;

import java.util.ArrayList;

public class TrueHeartListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Created at declaration and never reassigned, so the null checks in getItemCount and addItems
     * never take their empty path.
     */
    private MemberList<LiveViewerEntity> items = new MemberList<>();
    private long userId;

    public TrueHeartListAdapter(Context context, long userId) {
        this.context = context;
        this.userId = userId;
    }

    /**
     * Clears before copying, so passing the list from getItems leaves the adapter empty.
     */
    public void replaceAll(ArrayList<LiveViewerEntity> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_true_heart_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RankViewHolder rankViewHolder = (RankViewHolder) holder;
        // The rank is the 1-based position as a string: position 0 becomes "1".
        rankViewHolder.bind(String.valueOf(position + 1), items.get(position));
    }

    /**
     * 添加数据，刷新
     *
     * @param data 数据
     */
    public void addItems(ArrayList<LiveViewerEntity> data) {
        if (items != null) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<LiveViewerEntity> getItems() {
        return this.items;
    }

    private class RankViewHolder extends RecyclerView.ViewHolder {

        private TextView rankView;
        private ImageView roundAvatar;
        private TextView nickNameView;
        private ImageView vipIcon;
        private ImageView genderIcon;
        private TextView rankNumView;
        private TextView heartTextView;

        public RankViewHolder(View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.tv_rank);
            roundAvatar = itemView.findViewById(R.id.iv_round_img);
            nickNameView = itemView.findViewById(R.id.nick_name_tv);
            vipIcon = itemView.findViewById(R.id.vip_icon_view);
            genderIcon = itemView.findViewById(R.id.gender_icon_view);
            rankNumView = itemView.findViewById(R.id.tv_rank_num);
            heartTextView = itemView.findViewById(R.id.tv_true_heart_text);
        }

        private void bind(String rank, LiveViewerEntity item) {
            rankView.setText(rank);
            // The avatar URL is cropped to a square of 40dp converted to pixels.
            ImageUtils.displayTransformed(roundAvatar, ImageUrls.cropCenterSquare(item.avatarURL, com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(context, 40f)));
            nickNameView.setText(NumberFormatter.ellipsizeTo(item.nickname,6));
            vipIcon.setVisibility(item.isVIP ? View.VISIBLE : View.GONE);
            // Any viewer for whom isMale is false gets the female icon.
            if (item.isMale()) {
                genderIcon.setImageResource(R.drawable.icon_male);
            } else {
                genderIcon.setImageResource(R.drawable.icon_female);
            }
            rankNumView.setText(String.valueOf(item.heartValue));
            // Compares the rank string, so only the row bound with rank "1" shows the heart text.
            // Every bind sets the visibility, so recycled rows reset.
            int visibility = TextUtils.equals("1",rank) ? View.VISIBLE : View.GONE;
            heartTextView.setVisibility(visibility);
            // Reports the visibility change to the GrowingIO tracking hook.
            VdsAgent.onSetViewVisibility(heartTextView, visibility);
        }
    }
}
