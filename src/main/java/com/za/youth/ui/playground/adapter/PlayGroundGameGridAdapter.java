/*
 * Binds a list of games to grid cells, each showing the game's image, a selection marker, a win
 * count and a win rate, and routes cell clicks through GameClickListener to the registered
 * OnGameClickListener. setGames replaces the list and redraws every cell. setListener may be
 * called before or after binding, because the listener is looked up on each click.
 */
package com.za.youth.ui.playground.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.entity.GameEntity;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.ViewUtils;

import java.text.DecimalFormat;
import java.util.List;

public class PlayGroundGameGridAdapter extends RecyclerView.Adapter<PlayGroundGameGridAdapter.GameItemViewHolder> {
    private List<GameEntity> games;

    OnGameClickListener listener;

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero cells, so onBindViewHolder is not reached
        // without games.
        if (games != null && games.size() > 0) {
            return games.size();
        }
        return 0;
    }

    public void setGames(List<GameEntity> games) {
        // The caller's list itself is kept, not a copy, and notifyDataSetChanged then rebinds
        // every visible cell.
        this.games = games;
        notifyDataSetChanged();
    }

    @Override
    public GameItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_ground_games, parent, false);
        return new GameItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GameItemViewHolder holder, int position) {
        final GameEntity game = games.get(position);
        ImageUtils.displayRoundedCorners(holder.bgImage, game.pictureYlc, R.drawable.photo_loading, 10);
        if (game.isSelected) {
            holder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectedImage.setVisibility(View.GONE);
        }


        // Counts above 9999 are shown in ten-thousands with one decimal: 123456 has six digits, so
        // split is 2 and the result is 12.3W, while 10000 gives 1.0W. The decimal digit is cut
        // off, not rounded.
        String gameNumStr = String.valueOf(game.winTimes);
        if (game.winTimes > 9999) {
            // 以万为单位显示，保留一位小数
            int split = gameNumStr.length() - 4;
            gameNumStr = gameNumStr.substring(0, split) + "." + gameNumStr.substring(split, split + 1) + "W";
        }
        holder.winNumText.setText(App.getInstance().getString(R.string.win_game_num, gameNumStr));

        // Pattern 0 rounds to a whole number with half-even rounding, so a rate of 0.567 becomes
        // 56.7, then 57, and is shown as 57%.
        DecimalFormat df = new DecimalFormat("0");
        String winRate = Integer.parseInt(df.format(game.winRate * 100)) + "%";
        holder.winRateText.setText(App.getInstance().getString(R.string.win_rate, String.valueOf(winRate)));
        // A new listener on each bind ties the click to the game now shown in this cell, since
        // holders are reused for other positions.
        ViewUtils.setClickListener(holder.itemView, new GameClickListener(this, game));
    }

    public void setListener(OnGameClickListener listener) {
        this.listener = listener;
    }

    public static class GameItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        LinearLayout infoLayout;
        ImageView bgImage;
        ImageView selectedImage;
        TextView winRateText;
        TextView winNumText;

        GameItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            infoLayout = itemView.findViewById(R.id.layout_game_info);
            bgImage = itemView.findViewById(R.id.iv_games_bg);
            selectedImage = itemView.findViewById(R.id.iv_bg_game_selected);
            winRateText = itemView.findViewById(R.id.tv_win_rate);
            winNumText = itemView.findViewById(R.id.winning_game_num);
        }
    }

    public interface OnGameClickListener {
        void onGameClick(GameEntity game);
    }
}
