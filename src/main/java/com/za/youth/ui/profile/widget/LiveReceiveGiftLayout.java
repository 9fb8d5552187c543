/*
 * Lays out received gifts as a grid of four tiles per row: each row is a horizontal LinearLayout
 * stacked inside this vertical layout. Each call to setGifts rebuilds every child. It first
 * computes one shared tile width, which createGiftView then uses for every tile and for its square
 * icon. An optional trailing "more" tile is built from a gift item made on the spot. Tile clicks
 * go to whatever listener is set when the click happens.
 */
package com.za.youth.ui.profile.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.za.youth.R;
import com.za.youth.ui.mine.model.GiftWall;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import com.talreren.base.util.DimensionUtils;

import java.util.List;

/**
 * 收到的礼物
 *
 */
public class LiveReceiveGiftLayout extends LinearLayout {

    /**
     * Width of each tile and side of its square icon, in px; set by setGifts before any tile is
     * built.
     */
    private int itemWidth;
    /**
     * Read inside each click handler, so a listener set after setGifts still receives clicks.
     */
    GiftClickListener listener;
    private int itemSpacing = DimensionUtils.dpToPx(getContext(), 11.0F);
    private int rowTopMargin = DimensionUtils.dpToPx(getContext(), 20.0F);

    public LiveReceiveGiftLayout(Context context) {
        this(context, null);
    }

    public void setListener(GiftClickListener listener) {
        this.listener = listener;
    }

    public LiveReceiveGiftLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Delegates with showMore false, so no trailing "more" tile is added and receiveCount is not
     * shown.
     */
    public void setGifts(List<GiftWall.GiftItem> gifts, int receiveCount) {
        setGifts(gifts, false, receiveCount);
    }

    public LiveReceiveGiftLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Rows are stacked top to bottom; each row lays its tiles out horizontally.
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 填充礼物列表，每行4个
     * @param gifts 礼物列表
     * @param showMore 是否在末尾添加“查看全部”
     */
    public void setGifts(List<GiftWall.GiftItem> gifts, boolean showMore, int receiveCount) {
        // Four tiles share the width minus three gaps, e.g. a 1080 px width with 33 px spacing
        // gives (1080 - 99) / 4 = 245 px per tile.
        itemWidth = (getWidth() - itemSpacing * 3) / 4;
        if (itemWidth <= 0) {
            // 尚未完成布局时按屏幕宽度估算
            itemWidth = (DimensionUtils.getScreenWidth(getContext()) - DimensionUtils.dpToPx(getContext(), 50.0F) - itemSpacing * 3) / 4;
        }
        // Clears earlier rows so repeated calls replace the grid instead of appending to it.
        removeAllViews();
        // With a null or empty list nothing is added, not even the "more" tile.
        if (gifts != null && gifts.size() > 0) {
            // Starts null but is set on the first pass because index 0 satisfies index % 4 == 0.
            LinearLayout rowLayout = null;
            int index = 0;
            for (GiftWall.GiftItem gift : gifts) {
                // A new row begins at every fourth item, at indexes 0, 4, 8 and so on.
                if (index % 4 == 0) {
                    rowLayout = new LinearLayout(getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    params.topMargin = rowTopMargin;
                    addView(rowLayout, params);
                }
                rowLayout.addView(createGiftView(gift, index, false));
                index++;
            }
            if (showMore) {
                // The "more" tile joins the last row unless that row already holds four tiles;
                // after exactly 8 gifts it opens a third row.
                if (index % 4 == 0) {
                    rowLayout = new LinearLayout(getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    params.topMargin = rowTopMargin;
                    addView(rowLayout, params);
                }
                GiftWall.GiftItem moreItem = new GiftWall.GiftItem();
                moreItem.name = "查看全部";
                moreItem.localRes = R.drawable.icon_profile_gift_more;
                // The total is carried on the made-up item so createGiftView can show it as the
                // count line.
                moreItem.receiveCount = receiveCount;
                rowLayout.addView(createGiftView(moreItem, index, true));
            }
        }
    }

    /**
     * Builds one vertical tile: an icon, a name line, and a count line. The index decides its
     * right margin, and isMore switches the icon source, colors, count text and click action.
     */
    private View createGiftView(GiftWall.GiftItem gift, int index, boolean isMore) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 每行最后一个不留右间距
        if (index % 4 != 3) {
            // Only columns 0 to 2 get a gap, so four tiles plus three gaps match the itemWidth
            // calculation.
            params.rightMargin = itemSpacing;
        }
        layout.setLayoutParams(params);

        ImageView iconView = new ImageView(getContext());
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        if (isMore) {
            iconView.setImageResource(gift.localRes);
        } else {
            // Ordinary gifts load their icon through ImageUtils, with a default drawable passed as
            // fallback.
            ImageUtils.displayDefault(iconView, gift.currentIcon(), R.drawable.icon_profile_gift_default);
        }
        iconView.setLayoutParams(iconParams);
        layout.addView(iconView);

        TextView nameView = new TextView(getContext());
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameView.setText(gift.name);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        nameParams.topMargin = DimensionUtils.dpToPx(getContext(), 6.0F);
        nameView.setLayoutParams(nameParams);
        if (isMore) {
            nameView.setTextColor(Color.parseColor("#626166"));
            nameView.getPaint().setFakeBoldText(true);
        } else {
            nameView.setTextColor(Color.parseColor("#221C33"));
        }
        layout.addView(nameView);

        TextView countView = new TextView(getContext());
        LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (isMore) {
            // The "more" count is receiveCount passed through NumberFormatter.capCount with 9999,
            // followed by the unit suffix.
            countView.setText(NumberFormatter.capCount(gift.receiveCount, 9999) + "个");
            countView.setTextColor(Color.parseColor("#B5B4B8"));
        } else {
            countView.setText(gift.countLabel());
            countView.setTextColor(gift.badgeColor());
        }
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        countParams.topMargin = DimensionUtils.dpToPx(getContext(), 4.0F);
        countView.setLayoutParams(countParams);
        layout.addView(countView);

        // The lambda captures isMore and gift, so each tile reports its own item.
        layout.setOnClickListener(v -> {
            if (listener != null) {
                if (isMore) {
                    listener.onMoreClick();
                } else {
                    listener.onGiftClick(gift);
                }
            }
        });
        return layout;
    }

    public interface GiftClickListener {
        void onMoreClick();

        void onGiftClick(GiftWall.GiftItem gift);
    }

}
