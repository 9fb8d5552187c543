/*
 * Shows at most the first two games as full-width cards, each with a rounded cover image, a bold
 * title and a player-count tag. setItems copies up to two entries into the adapter's own list and
 * redraws. onBindViewHolder sizes each cover from the screen width, loads the picture through the
 * image loader, and tints the tag from the game's color string when one is given. Taps are handed
 * to a new HomeGameClickListener carrying that row's game.
 */
package com.za.youth.ui.discovery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.home.entity.GameInfo;
import com.za.youth.widget.BoldTextView;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页棋牌房
 */
public class HomeChessRoomAdapter extends RecyclerView.Adapter<HomeChessRoomAdapter.ChessRoomItemViewHolder> {

    private Context context;
    /**
     * The adapter's own list of shown games, never more than two. setItems clears it first, so it
     * does not grow across calls.
     */
    private List<GameInfo> items = new ArrayList<>();

    public HomeChessRoomAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<GameInfo> items) {
        this.items.clear();
        // For example, five games keep indexes 0 and 1, a single game is kept as is, and an empty
        // list leaves nothing. The argument must be non-null.
        if (items.size() >= 2) {
            List<GameInfo> tmp = new ArrayList<>();
            for (int index = 0; index < 2; index++) {
                tmp.add(items.get(index));
            }
            this.items.addAll(tmp);
        } else {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ChessRoomItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.discovery_layout_home_chess_room_item, parent, false);
        return new ChessRoomItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChessRoomItemViewHolder holder, int position) {
        GameInfo game = items.get(position);

        // The cover spans the display width minus 20 dp on each side, with height width /
        // 2.7916667. For example, 1080 px with 20 dp as 60 px gives 960 by 343 (343.9 truncated).
        int width = DimensionUtils.getDisplayWidth(App.getAppContext()) - DimensionUtils.dpToPx(App.getAppContext(), 20) * 2;
        // The cast requires the cover's parent in the item layout to be a ConstraintLayout.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.coverImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) (width / 2.7916667f);
        holder.coverImage.setLayoutParams(layoutParams);

        // The default topic image shows while loading and on error, and corners are rounded by 10
        // dp.
        RequestBuilder builder = ImageLoader.newRequest();
        builder.bindTo(context);
        builder.load(game.pictureTjy);
        builder.error(R.drawable.img_topic_default);
        builder.placeholderRes(R.drawable.img_topic_default);
        builder.progressiveRendering();
        builder.roundedCorners(DimensionUtils.dpToPx(context, 10));
        builder.into(holder.coverImage);

        holder.titleText.setText(game.title);
        holder.titleText.getPaint().setFakeBoldText(true);
        holder.playerText.setText(String.valueOf(game.playerNum));
        // tagColor must be a string Color.parseColor accepts, such as "#RRGGBB", since it throws
        // otherwise. mutate() gives this row its own drawable state, so tinting does not change
        // the shared tag background of other rows.
        if (!TextUtils.isEmpty(game.tagColor)) {
            Drawable original = context.getResources().getDrawable(R.drawable.bg_home_chess_room_tag).mutate();
            Drawable drawable = tintDrawable(original, Color.parseColor(game.tagColor));
            holder.playerText.setBackground(drawable);
        } else {
            // Without a color, the untinted background is set again, which replaces any tint left
            // from an earlier bind of this holder.
            holder.playerText.setBackgroundResource(R.drawable.bg_home_chess_room_tag);
        }

        // Each bind creates a new click listener bound to this row's game.
        ViewUtils.bindClick(holder.itemView, new HomeGameClickListener(HomeChessRoomAdapter.this, game));
    }

    /**
     * colors is a single ARGB int, here the value returned by Color.parseColor.
     */
    private Drawable tintDrawable(@NonNull Drawable drawable, int colors) {
        //使用兼容库对着色后的drawable进行包装，确保系统版本低于5.0仍然可以正常运行。
        // 实际上包装以后的drawable已经不是原来的drawable，如果接下来还需要进行什么操作就必须在#wrap(Drawable)以后的返回值的基础上进行。
        Drawable tintDrawable = DrawableCompat.wrap(drawable);
        //直接传入要着色的颜色值，这个方法不仅能对纯色的图片着色，
        //也能对有透明度的图片着色，android系统会在图片的透明区域自动作取舍，
        //只在非透明区域进行着色。
        DrawableCompat.setTint(tintDrawable, colors);
        return tintDrawable;
    }

    class ChessRoomItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverImage;
        private BoldTextView titleText;
        private TextView playerText;

        ChessRoomItemViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_game_bg);
            titleText = itemView.findViewById(R.id.tv_game_title);
            playerText = itemView.findViewById(R.id.tv_game_player);
        }
    }
}
