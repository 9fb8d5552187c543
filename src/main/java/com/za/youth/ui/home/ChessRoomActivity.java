/*
 * Shows a list of chess rooms with the player's ranking above it. The presenter is created in
 * initViewData and fetches the list, then reports back through showRoomInfo, which updates the
 * ranking and hands the games to the adapter. The title bar stays hidden except while the
 * network-error view is up. Every view is found through getCachedView, so each resource id is
 * looked up with findViewById only once it resolves.
 */
package com.za.youth.ui.home;

import android.text.TextPaint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.barlibrary.ImmersionBar;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.discovery.item_decoration.ChessRoomItemDecoration;
import com.za.youth.ui.home.adapter.ChessRoomAdapter;
import com.za.youth.ui.home.entity.GameListData;
import com.za.youth.ui.home.presenter.ChessRoomPresenter;
import com.za.youth.ui.home.statistics.HomeEntryTracker;
import com.za.youth.ui.home.view.HomeBannerView;
import com.za.youth.ui.playground.widget.GamerInfoLayout;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.widget.recyclerview.DragRecyclerView;
import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

import java.util.HashMap;

public final class ChessRoomActivity extends BaseTitleActivity implements HomeBannerView, LoadMoreListener {

    private ChessRoomPresenter presenter;
    private ChessRoomAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chess_room;
    }

    @Override
    public void initViewData() {
        // The presenter must exist before requestData, which silently does nothing while it is
        // null.
        presenter = new ChessRoomPresenter(this);
        requestData();
        HomeEntryTracker.trackChessRoomExposure();
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    /**
     * Does nothing, because init turns load-more off on the list.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onReload() {
        super.onReload();
        requestData();
    }

    @Override
    public void showNetErrorView() {
        super.showNetErrorView();
        // Shown only alongside the error view; init and each showRoomInfo hide it again.
        setTitleBarVisible(true);
    }

    /**
     * 请求数据
     */
    private void requestData() {
        if (presenter != null) {
            presenter.loadChessRoomList();
        }
    }

    @Override
    public void findViews() {
        TextView tvTitle = (TextView) getCachedView(R.id.tv_title);
        TextPaint tp = tvTitle.getPaint();
        tp.setFakeBoldText(true);
    }

    @Override
    public void init() {
        setTitleBarVisible(false);
        adapter = new ChessRoomAdapter(this);
        DragRecyclerView rvChess = (DragRecyclerView) getCachedView(R.id.rv_chess);
        rvChess.setLayoutManager(new LinearLayoutManager(this));
        // Spacing is 15dp converted to pixels; on a screen with density 2.0 that is 30px.
        rvChess.getRecyclerView().addItemDecoration(
                new ChessRoomItemDecoration(
                        DimensionUtils.dpToPx(App.getAppContext(), 15.0F)
                ));
        rvChess.setRefreshEnable(false);
        rvChess.setLoadMoreEnable(false);
        rvChess.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        rvChess.setAdapter(adapter);
    }

    @Override
    public void showRoomInfo(GameListData gameListData) {
        if(gameListData != null) {
            GamerInfoLayout gamerInfoLayout = (GamerInfoLayout) getCachedView(R.id.layout_gamer_info);
            // Runs before the emptiness check, so the ranking updates even when the game list is
            // empty.
            gamerInfoLayout.updateRanking(gameListData.gameRank, 2);
        }
        setTitleBarVisible(false);

        DragRecyclerView rvChess = (DragRecyclerView) getCachedView(R.id.rv_chess);
        // Called for null data too, so the list's refresh state always ends once a response
        // arrives.
        rvChess.refreshComplete();

        // A null or empty list returns early, leaving whatever games the adapter already holds.
        if(CollectionUtils.isEmpty(gameListData != null ? gameListData.gameList : null)) {
            return;
        }
        if(adapter != null) {
            adapter.setGames(gameListData != null ? gameListData.gameList : null);
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar immersionBar = getImmersionBar();
        // Keyboard handling must be set before init applies the bar settings.
        immersionBar.keyboardEnable(isKeyboardEnable());
        immersionBar.init();
    }

    @Override
    public void bindListener() {
        DragRecyclerView rvChess = (DragRecyclerView) getCachedView(R.id.rv_chess);
        rvChess.setOnLoadListener(this);

        RelativeLayout backLayout = (RelativeLayout) getCachedView(R.id.layout_back);
        // The back area's click goes to ChessRoomFinishListener, which receives this activity.
        backLayout.setOnClickListener(new ChessRoomFinishListener(this));
    }

    private HashMap _$_findViewCache;

    /**
     * A null result is stored too, but get then returns null again, so a missing id is looked up
     * afresh on every call.
     */
    public View getCachedView(int resId) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View viewCache = (View) _$_findViewCache.get(resId);
        if(viewCache == null) {
            viewCache = findViewById(resId);
            _$_findViewCache.put(resId, viewCache);
        }
        return viewCache;
    }

}
