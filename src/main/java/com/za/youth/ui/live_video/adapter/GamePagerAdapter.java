/*
 * Splits a list of games into pages through GridViewPagerAdapter, each page a GridView with the
 * configured column count and 10dp spacing, backed by a GameGridAdapter for that page's games.
 * Each page's grid adapter gets a new GameSelectBridge built around this pager adapter, which
 * holds the single OnGameSelectListener set by setOnGameSelectListener.
 */
package com.za.youth.ui.live_video.adapter;

import android.content.Context;
import android.widget.GridView;

import com.za.youth.ui.live_video.entity.GameEntity;
import com.za.youth.widget.view_pager.GridViewPagerAdapter;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.widget.AtMostGridView;

import java.util.List;

public class GamePagerAdapter extends GridViewPagerAdapter<GameEntity> {

    public GamePagerAdapter(List<GameEntity> gameEntities, int columnCount, int pageSize) {
        super(gameEntities, columnCount, pageSize);
    }

    public interface OnGameSelectListener {
        void onGameSelected(GameEntity gameEntity);
    }

    @Override
    protected GridView createPageView(Context context, List<GameEntity> dataList, int page) {
        GridView gridView = new AtMostGridView(context);
        gridView.setNumColumns(getColumnCount());
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setHorizontalSpacing(DimensionUtils.dpToPx(context, 10));
        gridView.setVerticalSpacing(DimensionUtils.dpToPx(context, 10));
        GameGridAdapter gridViewAdapter = new GameGridAdapter(dataList);
        // A bridge is created for every page built, each wrapping this same pager adapter.
        gridViewAdapter.setOnGameSelectedListener(new GameSelectBridge(this));
        gridView.setAdapter(gridViewAdapter);
        return gridView;
    }

    OnGameSelectListener gameSelectListener;

    public void setOnGameSelectListener(OnGameSelectListener listener) {
        gameSelectListener = listener;
    }
}
