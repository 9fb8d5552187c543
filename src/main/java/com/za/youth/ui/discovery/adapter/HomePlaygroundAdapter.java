/*
 * Shows up to four game entries with cover images sized from the screen width. setGames keeps the
 * first four games and rebinds. Each bind works out the cover size for half the screen width and
 * gives the item side and bottom margins by position. It places the title and player count in
 * proportion to a 160 by 104 cover, loads the rounded cover, and sends clicks to the
 * OnItemClickListener if one is set. The listener is read at click time, so it can be set before
 * or after binding.
 */
package com.za.youth.ui.discovery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.entity.GameEntity;
import com.za.youth.widget.BoldTextView;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class HomePlaygroundAdapter extends RecyclerView.Adapter<HomePlaygroundAdapter.PlaygroundViewHolder> {

    /**
     * Never null: it is created here and only cleared and refilled after that.
     */
    private List<GameEntity> items = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;

    public HomePlaygroundAdapter(Context context) {
        this.context = context;
    }

    public void setGames(List<GameEntity> gameList) {
        // gameList must not be null. The old items are cleared first, so a null argument throws
        // once they are already gone.
        items.clear();
        //最多只显示4个游戏入口
        if (gameList.size() >= 4) {
            List<GameEntity> realEntity = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                realEntity.add(gameList.get(i));
            }
            items.addAll(realEntity);
        } else {
            items.addAll(gameList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public PlaygroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.discovery_layout_home_play_ground_item, parent, false);
        return new PlaygroundViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PlaygroundViewHolder holder, int position) {
        GameEntity game = items.get(position);
        //game item宽
        int width = (DimensionUtils.getDisplayWidth(App.getAppContext()) - DimensionUtils.dpToPx(App.getAppContext(), 14) - DimensionUtils.dpToPx(App.getAppContext(), 20) * 2) / 2;
        //game item高
        int height = (int) (width / 1.5384616f);
        ConstraintLayout.LayoutParams coverParams = (ConstraintLayout.LayoutParams) holder.coverView.getLayoutParams();
        coverParams.width = width;
        coverParams.height = height;
        holder.coverView.setLayoutParams(coverParams);
        RecyclerView.LayoutParams itemViewLayoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        //设置左右间距
        if (position % 2 == 0) {
            itemViewLayoutParams.rightMargin = DimensionUtils.dpToPx(App.getAppContext(), 7);
            itemViewLayoutParams.leftMargin = 0;
        } else {
            itemViewLayoutParams.leftMargin = DimensionUtils.dpToPx(App.getAppContext(), 7);
            itemViewLayoutParams.rightMargin = 0;
        }
        //设置上下间距
        if (position < 2) {
            itemViewLayoutParams.bottomMargin = DimensionUtils.dpToPx(App.getAppContext(), 14);
        } else {
            itemViewLayoutParams.bottomMargin = 0;
        }

        holder.itemView.setLayoutParams(itemViewLayoutParams);

        ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) holder.titleView.getLayoutParams();
        //游戏名字距顶部距离 (27 / 104 * 图片高度)
        titleParams.topMargin = (DimensionUtils.dpToPx(App.getAppContext(), 27) *height / DimensionUtils.dpToPx(App.getAppContext(), 104));
        //游戏名字距左边距离 (80 / 160 * 图片宽度)
        titleParams.leftMargin = (DimensionUtils.dpToPx(App.getAppContext(), 80) *width / DimensionUtils.dpToPx(App.getAppContext(), 160));
        holder.titleView.setLayoutParams(titleParams);

        ConstraintLayout.LayoutParams playerCountParams = (ConstraintLayout.LayoutParams) holder.playerCountView.getLayoutParams();
        //距底距离 (13 / 104 * 图片高度)
        playerCountParams.bottomMargin = DimensionUtils.dpToPx(App.getAppContext(), 13) *height / DimensionUtils.dpToPx(App.getAppContext(), 104);
        //距右距离 (10 / 160 * 图片宽度)
        playerCountParams.rightMargin = (DimensionUtils.dpToPx(App.getAppContext(), 10)*width / DimensionUtils.dpToPx(App.getAppContext(), 160));
        holder.playerCountView.setLayoutParams(playerCountParams);

        // The same default image is used both while loading and when loading fails.
        RequestBuilder builder = ImageLoader.newRequest();
        builder.bindTo(context);
        builder.load(game.pictureTjy);
        builder.error(R.drawable.img_topic_default);
        builder.placeholderRes(R.drawable.img_topic_default);
        builder.scaleType(7);
        // The first corner argument is 5dp and the other three are 10dp.
        builder.roundedCorners(DimensionUtils.dpToPx(context, 5),
                        DimensionUtils.dpToPx(context, 10),
                        DimensionUtils.dpToPx(context, 10),
                        DimensionUtils.dpToPx(context, 10));
        builder.into(holder.coverView);

        holder.titleView.setText(game.title);
        holder.playerCountView.setText(String.valueOf(game.playerNum));
        // The lambda captures this bind's game. listener is read only when the item is clicked,
        // and a null listener ignores the click.
        ViewUtils.setOnClickListener(holder.itemView, v -> {
            VdsAgent.lambdaOnClick(v);
            if (null != listener) {
                listener.onItemClick(game);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.listener = l;
    }

    /**
     * 自定义item点击事件
     */
    public interface OnItemClickListener {

        void onItemClick(GameEntity item);

    }

    /**
     * Child views are looked up once when the holder is created.
     */
    static class PlaygroundViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverView;
        private BoldTextView titleView;
        private BoldTextView playerCountView;

        PlaygroundViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_game_bg);
            titleView = itemView.findViewById(R.id.tv_game_title);
            playerCountView = itemView.findViewById(R.id.tv_game_player);
        }
    }
}
