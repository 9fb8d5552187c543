/*
 * A dialog that lists game players and lets the user pick one to confirm. Callers set the mode,
 * players, tips and listener before the list is built in initListeners. The adapter reports taps
 * through PlayerSelectForwarder, which stores the pick in selectedPlayer and refreshes the confirm
 * button. Confirm passes selectedPlayer to the listener and dismisses the dialog. show refuses to
 * open over a destroyed or finishing activity, then syncs the button to any preset selection.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.ui.live_video.adapter.GamesSelectPlayerAdapter;
import com.za.youth.ui.live_video.entity.GamePlayer;
import com.za.youth.ui.live_video.widget.MaxHeightRecyclerView;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GamePlayerSelectDialog extends CommonDialog implements View.OnClickListener {
    private PlayerConfirmListener confirmListener;
    private ImageView closeView;
    private TextView confirmButton;
    private MaxHeightRecyclerView playerList;
    private View emptyView;
    private TextView titleView;
    private TextView tipsView;
    private String tips;
    private List<GamePlayer> players;
    /**
     * 0 hides selectedPlayer from the list, 1 hides the selectablePlayers list, and any other
     * value hides nothing.
     */
    private int mode;
    /**
     * Package-private so PlayerSelectForwarder can write the user's pick here.
     */
    GamePlayer selectedPlayer;
    private List<GamePlayer> selectablePlayers;

    public GamePlayerSelectDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_games_select_player_layout;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.title_view);
        closeView = findViewById(R.id.close_view);
        confirmButton = findViewById(R.id.btn_sure);
        playerList = findViewById(R.id.rv_game_player);
        emptyView = findViewById(R.id.layout_no_player);
        tipsView = findViewById(R.id.dialog_tips_view1);
    }

    @Override
    protected void initData() {
        titleView.getPaint().setFakeBoldText(true);
        setCanceledOnTouchOutside(false);
        if (!StringUtils2.isEmpty(tips)) {
            tipsView.setText(tips);
        }
    }

    @Override
    protected void initListeners() {
        ViewUtils.setClickListener(closeView, this);
        ViewUtils.setClickListener(confirmButton, this);
        GamesSelectPlayerAdapter playerAdapter = new GamesSelectPlayerAdapter();
        playerList.setLayoutManager(new LinearLayoutManager(getContext()));
        playerList.setAdapter(playerAdapter);
        playerAdapter.setOnPlayerSelectListener(new PlayerSelectForwarder(this));
        // getDisplayedPlayers runs twice here; the second call removes nothing new because the
        // first already did.
        playerAdapter.setPlayers(getDisplayedPlayers());
        if (CollectionUtils.isEmpty(getDisplayedPlayers())) {
            playerList.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(playerList, View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(emptyView, View.VISIBLE);
        } else {
            playerList.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(playerList, View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(emptyView, View.GONE);
        }
    }

    /**
     * Filters by calling removeAll on the caller's own list, matching entries by equals. For
     * example, players [A, B, C] in mode 0 with B selected becomes [A, C]. B stays in
     * selectedPlayer, so confirm is enabled and returns B unless another player is tapped.
     */
    private List<GamePlayer> getDisplayedPlayers() {
        List<GamePlayer> hidePlayer = new ArrayList<>();
        if (CollectionUtils.isEmpty(players)) {
            // An empty list is returned unchanged, which makes initListeners show the empty view.
            return players;
        }
        if (mode == 0 && selectedPlayer != null) {
            hidePlayer.add(selectedPlayer);
            players.removeAll(hidePlayer);
        } else if (mode == 1 && CollectionUtils.isNotEmpty(selectablePlayers)) {
            players.removeAll(selectablePlayers);
        }
        return players;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.close_view:
                dismiss();
                break;
            case R.id.btn_sure:
                // Without a listener, confirm does nothing and the dialog stays open.
                if (confirmListener != null) {
                    confirmListener.onConfirm(selectedPlayer);
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void show() {
        if (getContext() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getContext();
            // Returning early means no window is added to an activity that is going away.
            if (activity.isDestroyed() || activity.isFinishing())
                return;
        }
        super.show();
        // Runs after showing, so a player preset through setPlayers enables the button at once.
        updateConfirmButton();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPlayers(List<GamePlayer> players, GamePlayer selectedPlayer) {
        this.players = players;
        this.selectedPlayer = selectedPlayer;
    }

    /**
     * In mode 1, selectPlayers holds the entries removed from the displayed list.
     */
    public void setSelectablePlayers(List<GamePlayer> players, List<GamePlayer> selectPlayers) {
        this.players = players;
        this.selectablePlayers = selectPlayers;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setListener(PlayerConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * The button is enabled exactly when a player is held.
     */
    final void updateConfirmButton() {
        if (selectedPlayer != null) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    public interface PlayerConfirmListener {
        void onConfirm(GamePlayer selected);
    }
}
