/*
 * Screen where the player picks a playground game from a two-column grid and starts matchmaking.
 * create() inflates the layout, which runs initViews, and then attaches the controller. The base
 * sceneCourier must also be set before showView, because refreshContent and showPlayGroundInfo use
 * it without a null check. showView and event 42 refresh the content: cached data is redrawn, or
 * the presenter loads it and calls back showPlayGroundInfo or showError. Event 35 runs the
 * permission step and then resumeGame, and a match is reported as event 26 with the selected game.
 */
package com.za.youth.ui.playground.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.entity.GameEntity;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;
import com.za.youth.ui.playground.PlayGroundActivity;
import com.za.youth.ui.playground.PlayGroundController;
import com.za.youth.ui.playground.PlaygroundManager;
import com.za.youth.ui.playground.view.PlayGroundView;
import com.za.youth.ui.playground.adapter.PlayGroundGameGridAdapter;
import com.za.youth.ui.playground.presenter.PlayGroundPresenter;
import com.za.youth.ui.playground.entity.GameListEntity;
import com.za.youth.widget.CenteredImageSpan;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.ViewUtils;

import java.util.List;

/**
 * Description: 选择游戏布局
 */

public class PlayGroundChooseGameLayout extends BasePlayGroundView implements View.OnClickListener, PlayGroundView {
    private ConstraintLayout contentLayout;
    private LinearLayout noGamesErrorView;
    private Button refreshButton;
    private GamerInfoLayout gamerInfoLayout;
    private PlayGroundPresenter presenter;
    private PlayGroundGameGridAdapter gridAdapter;
    private TextView chooseGameTip;
    private TextView chooseGameTip2;
    private Context context;
    /**
     * Stays null until create() attaches it. While it is null, refreshContent and resumeGame skip
     * restarting a match.
     */
    private PlayGroundController controller;    //游戏中控制类

    /**
     * Cached only when showPlayGroundInfo accepts a list, so refreshContent can redraw without
     * loading again.
     */
    private GameListEntity gameInfo;
    /**
     * A matched game ID waiting for resumeGame, where 0 means none. resumeGame resets it to 0
     * after reporting, so it fires only once.
     */
    private long matchGameId;
    /**
     * When true, requestPermissionAndStart asks for permissions first; otherwise it goes straight
     * to resumeGame.
     */
    private boolean shouldRequestPermission = true;
    /**
     * The game to match and to send with event 26. It is filled from the manager's match info
     * during a refresh, or on event 35 when still null.
     */
    GameEntity selectedGame;

    public PlayGroundChooseGameLayout(Context context) {
        this(context, null, 0);
    }

    public PlayGroundChooseGameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayGroundChooseGameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Runs during layout inflation, so view lookups work here, but the controller from create() is
     * not yet set.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        presenter = new PlayGroundPresenter(this);

        gamerInfoLayout = (GamerInfoLayout) findViewById(R.id.gamer_info_layout);

        contentLayout = (ConstraintLayout) findViewById(R.id.cl_content);

        noGamesErrorView = (LinearLayout) findViewById(R.id.no_games_net_error_view);
        refreshButton = (Button) findViewById(R.id.btn_refresh);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Two grid columns. The decoration gets the same count and a 15dp bottom gap converted to
        // pixels.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        PlayGroundGameItemDecoration decoration = new PlayGroundGameItemDecoration
                (2, DensityUtil.dp2px(getContext(), 15.0f));
        recyclerView.addItemDecoration(decoration);
        gridAdapter = new PlayGroundGameGridAdapter();

        recyclerView.setAdapter(gridAdapter);

        chooseGameTip = (TextView) findViewById(R.id.tv_choose_game_tip);
        chooseGameTip2 = (TextView) findViewById(R.id.tv_choose_game_tip2);
    }

    /**
     * 刷新提示与游戏数据，需要时继续匹配
     */
    private void refreshContent() {
        SpannableStringBuilder builder = new SpannableStringBuilder(App.getInstance().getString(R.string.play_ground_game_tip2));
        CenteredImageSpan span = new CenteredImageSpan(getContext(), R.drawable.icon_play_ground_tip_start);
        // The span covers characters 0 to 1, so the tip's first character is drawn as the start
        // icon.
        builder.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        chooseGameTip2.setText(builder);

        // Only when nothing is cached does it go to the presenter, whose result arrives in
        // showPlayGroundInfo or showError.
        if (gameInfo != null) {
            showGameInfo(gameInfo);
        } else {
            presenter.loadPlayGroundInfo();
        }

        ViewUtils.setClickListener(refreshButton, this);
        // A pending match is taken once. The manager's flag is cleared before restarting, so a
        // later refresh does not restart it again.
        if (sceneCourier.isMatching()) {
            sceneCourier.setMatching(false);
            selectedGame = sceneCourier.getMatchInfo();
            if (controller != null && selectedGame != null && selectedGame.gameID != 0) {
                presenter.startMatch(selectedGame.gameID);
            }
        }
    }

    final void resumeGame() {
        // A stored matched ID takes priority over starting a fresh match with selectedGame.
        if (matchGameId != 0) {
            onGameMatched(matchGameId);
            matchGameId = 0;
        } else if (controller != null && selectedGame != null && selectedGame.gameID != 0) {
            presenter.startMatch(selectedGame.gameID);
        }
    }

    final void requestPermissionAndStart() {
        if (shouldRequestPermission) {
            ChooseGamePermissionCallback callback = new ChooseGamePermissionCallback(this);

            // The context is cast to FragmentActivity, so this view must be created with a
            // FragmentActivity context when permissions are requested.
            LiveRoomEntry.requestPermissions((FragmentActivity) context, callback, true);
        } else {
            resumeGame();
        }
    }

    private void setData(List<GameEntity> list) {
        // A null or empty list returns early and leaves the grid's previous games and listener in
        // place.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        gridAdapter.setGames(list);
        gridAdapter.setListener(new GameSelectListener(this));
    }

    //游戏中控制类
    private void setPlayGroundController(PlayGroundController controller) {
        this.controller = controller;
    }

    /**
     * 在外面调用presenter匹配成功后执行
     */
    @Override
    public void onGameMatched(long gameId) {
        // The bundle carries selectedGame, which may be null, under "selected_game" with event 26.
        Bundle extras = new Bundle();
        extras.putSerializable("selected_game", selectedGame);
        dispatchEvent(26, extras);
    }

    @Override
    public void showView(int currentCode) {
        super.showView(currentCode);
        refreshContent();
    }

    @Override
    public void hideView(int currentCode) {
        super.hideView(currentCode);
        // The base hideView only clears the shown flag, so the actual hiding is done here. The
        // change is reported to VdsAgent, as the base showView does.
        setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(this, View.GONE);
    }

    @Override
    public void handleEvent(int what) {
        switch (what) {
            case 35:
                if (selectedGame == null) {
                    // Falls back to the singleton manager's match info when no game has been
                    // selected yet.
                    selectedGame = PlaygroundManager.getInstance().getMatchInfo();
                }
                requestPermissionAndStart();
                break;
            case 42:
                refreshContent();
                break;
            default:
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_refresh) {
            // Retrying reloads through the presenter, and a successful result replaces the cached
            // gameInfo.
            if (presenter != null) presenter.loadPlayGroundInfo();
        }
    }

    /**
     * 展示游乐所信息
     */
    @Override
    public void showPlayGroundInfo(GameListEntity gameInfo) {
        // The counts are stored in the manager before the state check, so they update even when
        // the list is not shown.
        sceneCourier.setGroupCount(gameInfo.number);
        sceneCourier.setMatchRound(gameInfo.winNumber);

        if (controller != null) controller.onViewEvent(2, 41);
        // The list is cached and shown only when the manager's match state is 1 and there are
        // games; otherwise the screen keeps its current content.
        if (sceneCourier.getMatchState() == 1
                && CollectionUtils.isNotEmpty(gameInfo.gameList)) {
            this.gameInfo = gameInfo;
            showGameInfo(gameInfo);
        }

    }

    private void showGameInfo(GameListEntity gameInfo) {
        noGamesErrorView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(noGamesErrorView, View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(contentLayout, View.VISIBLE);
        notifyActivityLoading(true);

        // Game type 1 is passed, so the rank button opens the playground ranking rather than the
        // chess one.
        gamerInfoLayout.updateRanking(gameInfo.gameRank, 1);
        setData(gameInfo.gameList);

        // Both counts must be positive. For example, number 4 and winNumber 3 are stored in the
        // manager and formatted into play_ground_game_tip1. A 0 in either leaves the previous tip
        // text.
        if (gameInfo.number > 0 && gameInfo.winNumber > 0) {
            sceneCourier.setGroupCount(gameInfo.number);
            sceneCourier.setMatchRound(gameInfo.winNumber);
            SpannableStringBuilder builder = new SpannableStringBuilder(App.getInstance().getString(R.string.play_ground_game_tip1, gameInfo.number, gameInfo.winNumber));
            CenteredImageSpan span = new CenteredImageSpan(getContext(), R.drawable.icon_play_ground_tip_start);
            builder.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            chooseGameTip.setText(builder);
        }
    }

    private void notifyActivityLoading(boolean shouldShowBackButton) {
        Context context = getContext();
        // Acts only when the host is PlayGroundActivity. It passes true when content is shown and
        // false on error.
        if(context instanceof PlayGroundActivity){
            ((PlayGroundActivity) context).updateBackIcon(shouldShowBackButton);
        }
    }

    /**
     * 展示游乐所错误信息
     */
    @Override
    public void showError(String code, String msg) {
        // The code and message are not displayed; any load failure switches to the error view with
        // its refresh button.
        noGamesErrorView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(noGamesErrorView, View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(contentLayout, View.GONE);
        notifyActivityLoading(false);
    }

    /**
     * 匹配错误
     */
    @Override
    public void showMatchError(String msg) {
    }

    public static PlayGroundChooseGameLayout create(Context context, ViewGroup root, PlayGroundController controller) {
        // Inflated without attaching to root, so the caller adds the view. The controller is set
        // after inflation, once initViews has run.
        PlayGroundChooseGameLayout view = (PlayGroundChooseGameLayout) LayoutInflater.from(context).inflate(
                R.layout.play_ground_choose_game_layout, root, false);
        if (view != null) {
            view.setPlayGroundController(controller);
        }
        return view;
    }

    public void setMatchGameId(long matchGameId) {
        // Consumed by resumeGame; 0 means no pending match.
        this.matchGameId = matchGameId;
    }

    public void setShouldRequestPermission(boolean shouldRequest) {
        this.shouldRequestPermission = shouldRequest;
    }
}
