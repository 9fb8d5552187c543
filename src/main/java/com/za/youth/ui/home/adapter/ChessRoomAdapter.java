/*
 * Binds a list of game entries to RecyclerView rows, one row per entry, each showing a formatted
 * win count, a rounded win-rate percentage and a rounded-corner picture. setGames replaces the
 * list and rebinds every row. onBindViewHolder reads the entry at the row position, starts an
 * image load whose callback writes only if it is still the row's latest, and sets a click listener
 * carrying that entry. Until setGames is called the adapter reports zero rows.
 */
package com.za.youth.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.ui.home.entity.GameInfo;
import com.za.youth.util2.ImageUrls;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.text.DecimalFormat;
import java.util.List;

public class ChessRoomAdapter extends RecyclerView.Adapter<ChessRoomAdapter.ChessRoomViewHolder> {

    private List<GameInfo> games;
    private Context context;

    public ChessRoomAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later edits to that list appear only
     * after another notify.
     */
    public void setGames(List<GameInfo> games) {
        this.games = games;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    @Override
    public ChessRoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chess_room_item, parent, false);
        return new ChessRoomAdapter.ChessRoomViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ChessRoomViewHolder holder, int position) {
        GameInfo game = games.get(position);
        String winTimes = String.valueOf(game.winTimes);
        // Counts above 9999 are truncated, not rounded, to one decimal: 123456 gives 12, then 3456
        // / 1000 = 3, so "12.3W"; 10000 gives "1.0W".
        if (game.winTimes > 9999) {
            // shown in units of ten thousand with one decimal place
            winTimes = game.winTimes / 10000 + "." + game.winTimes % 10000 / 1000 + "W";
        }
        holder.winNumText.setText(context.getString(R.string.win_game_num, winTimes));

        DecimalFormat format = new DecimalFormat("0");
        // winRate is a fraction: 0.5678 becomes 56.78, the no-decimal pattern rounds it to "57",
        // and the text is "57%".
        String winRate = Integer.parseInt(format.format(game.winRate * 100)) + "%";
        holder.winRateText.setText(context.getString(R.string.win_rate, winRate));

        RequestBuilder builder = ImageLoader.newRequest();
        builder.bindTo(context);
        builder.load(ImageUrls.toWebp(game.picture));
        builder.error(R.drawable.img_topic_default);
        builder.placeholderRes(R.drawable.img_topic_default);
        builder.roundedCorners(DimensionUtils.dpToPx(context, 8.0F));
        // The new callback re-tags gameBg, so a reused holder drops loads started for its earlier
        // entry.
        builder.into(new BitmapLoadCallback(this, holder));

        ViewUtils.setViewClickListener(holder.itemView, new GameItemClickListener(this, game));
    }

    class ChessRoomViewHolder extends RecyclerView.ViewHolder {

        ImageView gameBg;
        LinearLayout layout;
        private TextView winRateText;
        private TextView winNumText;

        ChessRoomViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout_game_info);
            gameBg = itemView.findViewById(R.id.iv_game_bg);
            winRateText = itemView.findViewById(R.id.tv_win_rate);
            winNumText = itemView.findViewById(R.id.winning_game_num);
        }
    }

}
