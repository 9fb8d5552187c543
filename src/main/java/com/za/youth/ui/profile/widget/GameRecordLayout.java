/*
 * Renders game records as a horizontally scrolling row of inflated cards, each showing an icon, a
 * title, total wins and a win rate. bindRecords rebuilds the whole row on every call, so it can be
 * called again with new data. isDetail widens each card and its win-rate margin. Card spacing
 * depends on the count: two cards are pushed apart to fill the screen width, and more than two get
 * a fixed 10dp gap.
 */
package com.za.youth.ui.profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.entity.GameEntity;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DimensionUtils;

import java.math.BigDecimal;
import java.util.List;

public class GameRecordLayout extends HorizontalScrollView {
    public GameRecordLayout(Context context) {
        this(context, null);
    }

    public GameRecordLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameRecordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindRecords(List<GameEntity> list, boolean isDetail) {
        // Clearing first means a null or empty list leaves the view blank instead of still showing
        // the previous records.
        removeAllViews();
        if (list == null || list.size() <= 0) {
            return;
        }

        //创建一个横向的Layout
        LinearLayout horLayout = new LiveHonorLayout(getContext());
        // LiveHonorLayout's constructor forces vertical orientation, so horizontal must be set
        // again here for the cards to line up in a row.
        horLayout.setOrientation(LinearLayout.HORIZONTAL);

        // 子view的宽、高
        int widthPx = DimensionUtils.dpToPx(getContext(), isDetail ? 152f : 136f);
        int heightPx = DimensionUtils.dpToPx(getContext(), 99f);
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_game_record_layout, this, false);
            View winLayout = view.findViewById(R.id.win_rate_layout);
            // The cast requires win_rate_layout to sit directly inside a ConstraintLayout in the
            // item layout.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) winLayout.getLayoutParams();
            lp.rightMargin = DimensionUtils.dpToPx(getContext(), isDetail ? 26f : 10f);
            winLayout.setLayoutParams(lp);
            //设置子view的宽、高
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthPx, heightPx);
            // 两个条目时，第一个条目的右边距占满剩余宽度
            if (list.size() == 2 && i == 0) {
                int screenWith = DimensionUtils.getDisplayWidth(App.getAppContext());
                // This gap leaves 50dp for outer spacing. For example, on a 1080px screen at
                // density 3 with 136dp (408px) cards it is 1080 - 150 - 816 = 114px. Screens too
                // narrow for a positive gap fall back to 10dp.
                int margin = screenWith - DimensionUtils.dpToPx(getContext(), 50f) - widthPx * 2;
                if (margin <= 0) {
                    margin = DimensionUtils.dpToPx(getContext(), 10f);
                }
                params.rightMargin = margin;
            } else if (list.size() > 2) {
                params.rightMargin = DimensionUtils.dpToPx(getContext(), 10f);
            }
            horLayout.addView(view, params);
            GameEntity gameEntity = list.get(i);
            // 游戏图标
            ImageView mIconView = view.findViewById(R.id.game_icon_view);
            ImageUtils.displayAvatarWithDefault(mIconView, gameEntity.icon);
            // 游戏名字
            TextView mTitleTV = view.findViewById(R.id.game_title_tv);
            mTitleTV.setText(gameEntity.title);

            //总胜利次数
            TextView mTotalWins = view.findViewById(R.id.total_win_count_tv);
            mTotalWins.setText(formatWinCount(gameEntity.winTimes));
            //胜率
            TextView mWinRate = view.findViewById(R.id.win_rate_tv);
            // A winRate of 0.4567 is multiplied to 45.67 and shown with one decimal as 45.7%.
            mWinRate.setText(String.format("%.1f", gameEntity.winRate * 100) + "%");
        }
        //将横向的layout添加进HorizontalScrollView中
        addView(horLayout);
    }

    private String formatWinCount(int count) {
        if (count <= 10000) {
            return String.valueOf(count);
        } else {
            // For 12345 this gives 1.2345, which is floored to 1.2 and shown as 1.2W. A count of
            // exactly 10000 stays as plain digits.
            BigDecimal divideWan = new BigDecimal(count).divide(new BigDecimal(10000));
            // 保留一位小数，向下取整 即 ROUND_FLOOR
            return divideWan.setScale(1, BigDecimal.ROUND_FLOOR).floatValue() + "W";
        }
    }

}
