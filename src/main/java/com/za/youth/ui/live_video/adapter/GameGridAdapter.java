/*
 * Fills a grid of game cards from a list of GameEntity and recycles each card through a view
 * holder kept in the view tag. getView draws a card's image and its selected highlight, then
 * either a locked label or the win count and win rate. It stores the entity under R.id.view_tag_0
 * and attaches one shared GameItemClickListener. That listener reads the entity back from the tag,
 * moves the isSelected flag and the selected field to it, refreshes the grid and notifies the
 * OnGameSelectedListener set through setOnGameSelectedListener.
 */
package com.za.youth.ui.live_video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.entity.GameEntity;
import com.za.youth.util2.ImageUrls;
import com.talreren.base.util.DimensionUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.text.DecimalFormat;
import java.util.List;

public class GameGridAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports 0, so getView never indexes it.
     */
    private List<GameEntity> mList;
    OnGameSelectedListener listener;
    private View.OnClickListener clickListener;
    /**
     * The game most recently clicked. GameItemClickListener clears isSelected on it before
     * flagging the newly clicked game.
     */
    GameEntity selected;

    public GameGridAdapter(List<GameEntity> mList) {
        this.mList = mList;
        clickListener = new GameItemClickListener(this);
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null rather than the game; the click path gets the entity from the view tag
        // instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        GameItemViewHolder holder;
        // A new card is inflated only when no recycled view is offered, because a recycled view
        // already carries its holder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.popup_window_live_playing_games_item, parent, false);
            holder = new GameItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GameItemViewHolder) convertView.getTag();
        }
        GameEntity entity = mList.get(position);
        RequestBuilder request = ImageLoader.newRequest();
        request.bindTo(context);
        request.load(ImageUrls.toWebp(entity.picture));
        request.error(R.drawable.photo_loading);
        request.placeholderRes(R.drawable.photo_loading);
        request.scaleType(7);
        request.roundedCorners(DimensionUtils.dpToPx(context, 6f));
        request.into(holder.gameImage);

        // Every branch below sets visibility explicitly, because a recycled card keeps whatever
        // state its previous game left.
        if (entity.isSelected) {
            holder.selectedBg.setVisibility(View.VISIBLE);
        } else {
            holder.selectedBg.setVisibility(View.GONE);
        }
        if (entity.isLocked) {
            holder.layout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.layout, View.GONE);
            holder.lockedText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.lockedText, View.VISIBLE);
        } else {
            holder.layout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.layout, View.VISIBLE);
            holder.lockedText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.lockedText, View.GONE);
            String winTimes = String.valueOf(entity.winTimes);
            // Values over 9999 show the count in ten thousands with one truncated decimal, then
            // "W". For example, 12345 becomes "1.2W" and 123456 becomes "12.3W".
            if (entity.winTimes > 9999){
                winTimes = (entity.winTimes / 10000) + "." + (entity.winTimes % 10000 / 1000) + "W";
            }
            holder.winningNumText.setText(App.getInstance().getString(R.string.win_game_num, winTimes));

            // winRate is scaled to a percentage and rounded by DecimalFormat, whose default mode
            // is half-even. For example, 0.456 gives 45.6 and shows 46%, while 0.125 gives 12.5
            // and shows 12%.
            int win = Integer.parseInt(new DecimalFormat("0").format(entity.winRate * 100)) ;
            String winPercentage = win + "%";
            holder.winRateText.setText(App.getInstance().getString(R.string.win_rate, String.valueOf(winPercentage)));
        }
        // The shared click listener reads this tag, so it must be reset on every bind; otherwise a
        // recycled card would select its old game.
        convertView.setTag(R.id.view_tag_0, entity);
        convertView.setId(position);
        convertView.setOnClickListener(clickListener);
        return convertView;
    }

    public void setOnGameSelectedListener(OnGameSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnGameSelectedListener {
        void onGameSelected(GameEntity entity);
    }

    /**
     * Caches the card's child views so findViewById runs only once per inflated card.
     */
    private static class GameItemViewHolder {

        LinearLayout layout;
        ImageView gameImage;
        TextView lockedText;
        ImageView selectedBg;
        TextView winRateText;
        TextView winningNumText;

        GameItemViewHolder(View convertView) {
            this.layout = convertView.findViewById(R.id.layout_game_info);
            this.gameImage = convertView.findViewById(R.id.iv_games_bg);
            this.lockedText = convertView.findViewById(R.id.tv_game_locked);
            this.selectedBg = convertView.findViewById(R.id.iv_bg_game_selected);
            this.winRateText = convertView.findViewById(R.id.tv_win_rate);
            this.winningNumText = convertView.findViewById(R.id.winning_game_num);
        }
    }
}
