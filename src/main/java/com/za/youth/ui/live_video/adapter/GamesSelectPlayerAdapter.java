/*
 * Shows game players as RecyclerView rows with a selected or unselected icon, avatar, nickname
 * shortened to 8 and a gender icon. setPlayers swaps the list and redraws all rows; each bind
 * attaches a PlayerSelectClickListener carrying this adapter, the row position and the player, and
 * the OnPlayerSelectListener is held in a package-visible field.
 */
package com.za.youth.ui.live_video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.entity.GamePlayer;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import com.talreren.base.util.ViewUtils;

import java.util.List;

public class GamesSelectPlayerAdapter extends RecyclerView.Adapter<GamesSelectPlayerAdapter.GamesPlayerViewHolder> {
    List<GamePlayer> players;

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding never reads a null list.
        return players == null ? 0 : players.size();
    }

    public void setPlayers(List<GamePlayer> players) {
        // Keeps the caller's list reference, so later changes to that list appear on the next
        // bind.
        this.players = players;
        notifyDataSetChanged();
    }

    @Override
    public GamesPlayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialog_games_select_player_layout_item, parent, false);
        GamesPlayerViewHolder viewHolder = new GamesPlayerViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull GamesPlayerViewHolder holder, int position) {
        GamePlayer player = players.get(position);
        // Both branches set the icon, so a recycled row never shows the previous player's
        // selection.
        if (player.isSelected) {
            holder.selectedIcon.setImageResource(R.drawable.icon_room_manager_select);
        } else {
            holder.selectedIcon.setImageResource(R.drawable.icon_room_manager_normal);
        }
        // 44 is passed to cropCenterSquare as it stands, without the dp-to-pixel conversion
        // ApplyListAdapter applies to its 60.
        int size = 44;
        String url = ImageUrls.cropCenterSquare(player.avatarURL, size);
        ImageUtils.displayTransformed(holder.avatarView, url);
        holder.nickNameView.setText(NumberFormatter.ellipsizeTo(player.nickName, 8));
        // Gender 0 gets the male icon and any other value the female icon, loaded through the
        // application context.
        if (player.gender == 0) {
            holder.genderIcon.setBackground(App.getAppContext().getResources().getDrawable(R.drawable.icon_male));
        } else {
            holder.genderIcon.setBackground(App.getAppContext().getResources().getDrawable(R.drawable.icon_female));
        }
        // The position is captured at bind time, so if rows move without being rebound the
        // listener still carries the old position.
        ViewUtils.setClickListener(holder.itemView,
                new PlayerSelectClickListener(this,position, player));
    }

    // 选中玩家回调
    public interface OnPlayerSelectListener {
        void onPlayerSelected(GamePlayer player);
    }

    OnPlayerSelectListener playerSelectListener;

    public void setOnPlayerSelectListener(OnPlayerSelectListener listener) {
        playerSelectListener = listener;
    }

    static class GamesPlayerViewHolder extends RecyclerView.ViewHolder {
        private ImageView selectedIcon;
        private ImageView avatarView;
        private TextView nickNameView;
        private ImageView genderIcon;

        public GamesPlayerViewHolder(View inflate) {
            super(inflate);
            selectedIcon = inflate.findViewById(R.id.iv_selected);
            avatarView = inflate.findViewById(R.id.iv_avatar);
            nickNameView = inflate.findViewById(R.id.tv_nick_name);
            genderIcon = inflate.findViewById(R.id.iv_gender);
        }
    }
}
